/*
 * Does the same work as FolderIconRunnable, but holds its own fields instead of a callback. It
 * detaches grid views from the extrusion's start index up to the adapter count, then dispatches
 * event 32 to the folder icon only when closeFlag is true and the icon is non-null.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

class FolderIconDropRunnable implements Runnable {

    final GLAllAppGridView gridView;
    final boolean closeFlag;
    final GLBaseFolderIcon folderIcon;

    FolderIconDropRunnable(GLAllAppGridView gridView, boolean closeFlag, GLBaseFolderIcon folderIcon) {
        super();
        this.gridView = gridView;
        this.closeFlag = closeFlag;
        this.folderIcon = folderIcon;
    }

    @Override
    public void run() {
        // The detach always runs first, whatever closeFlag is.
        gridView.detachViewRange(gridView.extrusion.getStartIndex(), gridView.adapter.getCount());
        if (closeFlag && folderIcon != null) {
            folderIcon.dispatchEvent(32);
        }
    }
}
