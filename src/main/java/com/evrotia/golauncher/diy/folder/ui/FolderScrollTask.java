/*
 * Runnable that scrolls the folder view back by one cell height, passing the negated mCellHeight
 * as the offset.
 */
package com.evrotia.golauncher.diy.folder.ui;

class FolderScrollTask implements Runnable {
    final GLAppFolderMainView folderView;

    FolderScrollTask(GLAppFolderMainView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void run() {
        this.folderView.scrollByOffset(-this.folderView.mCellHeight);
    }
}
