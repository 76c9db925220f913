package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class FolderCreateRunnable implements Runnable {

    final GLAllAppGridView gridView;
    final FunFolderIconInfo folderInfo;

    FolderCreateRunnable(GLAllAppGridView gLAllAppGridView, FunFolderIconInfo funfoldericoninfo) {
        super();
        gridView = gLAllAppGridView;
        folderInfo = funfoldericoninfo;
    }

    @Override
    public void run() {
        // Opens the folder with null as the second argument.
        ((GLAppDrawerFolderIcon) folderInfo.getBindView()).dispatchEvent(32);
    }
}
