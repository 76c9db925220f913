/*
 * Runnable that checks the folder icon's model and switches the folder state off when the folder
 * has nothing left in it.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.common.folder.FolderInfo;

/**
 * 检查文件夹是否为空
 */
class EmptyFolderCheckTask implements Runnable {
    final GLAppFolderMainView folderView;

    EmptyFolderCheckTask(GLAppFolderMainView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void run() {
        // A null model counts as empty; the null test comes first so the cast and getContents call
        // are skipped.
        if (this.folderView.mFolderIcon.getModel() == null
                || ((FolderInfo) this.folderView.mFolderIcon
                .getModel()).getContents().size() < 1) {
            this.folderView.mFolderIcon.setFolderState(false, new Object[0]);
        }
    }
}
