/*
 * Folder animation callback that asks the grid view for a new layout once the folder animation has
 * finished.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

class GridLayoutListener implements FolderAnimationCallback {

    final GLAllAppGridView gridView;

    GridLayoutListener(GLAllAppGridView gridView) {
        super();
        this.gridView = gridView;
    }

    @Override
    public void onAnimationFinished() {
        gridView.requestLayout();
    }
}
