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
        this.folderView.scrollView.stopScroll();
        // Folder types 64 and 48 count the list tagged on the grid view; all other types count the
        // folder contents plus one extra cell.
        int count = (this.folderView.folderType != 64 && this.folderView.folderType != 48)
                ? ((FolderInfo) this.folderView.folderIcon.getModel()).getContents().size() + 1
                : ((ArrayList) this.folderView.scrollView.getGridView().getTag()).size();
        this.folderView.layoutGrid(count);
    }
}
