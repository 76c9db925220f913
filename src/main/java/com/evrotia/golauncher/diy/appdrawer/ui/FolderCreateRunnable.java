/*
 * Deferred step for a newly made folder. It takes the folder info's bound view, casts it to
 * GLAppDrawerFolderIcon and dispatches event 32 to it, so the bound view must be that type when
 * this runs.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class FolderCreateRunnable implements Runnable {

    final GLAllAppGridView gridView;
    final FunFolderIconInfo folderInfo;

    FolderCreateRunnable(GLAllAppGridView gridView, FunFolderIconInfo folderInfo) {
        super();
        this.gridView = gridView;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        ((GLAppDrawerFolderIcon) folderInfo.getBindView()).dispatchEvent(32);
    }
}
