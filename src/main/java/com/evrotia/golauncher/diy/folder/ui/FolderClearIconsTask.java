/*
 * Empties a folder grid when run: it aborts any scroll, clears the adapter, then detaches each
 * icon view in the given list from the grid and cleans it up.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.common.ui.gl.GLIconView;

import java.util.ArrayList;

class FolderClearIconsTask implements Runnable {

    final ArrayList icons;
    final GLAppFolderBaseGridView gridView;

    FolderClearIconsTask(GLAppFolderBaseGridView gridView, ArrayList icons) {
        this.gridView = gridView;
        this.icons = icons;
    }

    @Override
    public void run() {
        gridView.scrollController.abortScroll();
        gridView.adapter.clear();

        // The raw list is cast to GLIconView, so every element must be one or the loop throws
        // ClassCastException.
        for (final GLIconView view : (ArrayList<GLIconView>) icons) {
            gridView.detachViewFromParent(view);
            view.cleanup();
        }
    }

}
