/*
 * Runnable that sets the folder grid's scroller state to (true, false), doing nothing when the
 * scroll view or its grid view is not available yet.
 */
package com.evrotia.golauncher.diy.folder.ui;

/**
 * 刷新文件夹
 */
class FolderRefreshTask implements Runnable {
    final GLAppFolderMainView folderView;

    FolderRefreshTask(GLAppFolderMainView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void run() {
        if (!(this.folderView.mScrollView == null || this.folderView.mScrollView.getGridView() == null)) {
            this.folderView.mScrollView.getGridView()
                    .setScrollerState(true, false);
        }
    }
}
