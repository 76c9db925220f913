/*
 * Runnable that resets grid edit mode on the folder's scroll view and then lays the grid out again
 * for a freshly computed item count.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.common.folder.FolderInfo;

import java.util.ArrayList;

/**
 * 更新文件夹子项数量
 */
class FolderCountUpdater implements Runnable {
    final GLAppFolderMainView folderView;

    FolderCountUpdater(GLAppFolderMainView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void run() {
        this.folderView.mScrollView.resetGridEditMode();
        // For folder types other than 64 and 48 the count is the model's contents plus one, so 5
        // contents gives 6; for those two types it is the size of the list stored as the grid
        // view's tag.
        int count = (this.folderView.mFolderType != 64 && this.folderView.mFolderType != 48)
                ? ((FolderInfo) this.folderView.mFolderIcon.getModel()).getContents().size() + 1
                : ((ArrayList) this.folderView.mScrollView.getGridView().getTag()).size();
        this.folderView.layoutGrid(count);
    }
}
