package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

class FolderIconCallback implements SequenceCallback {

    final boolean closeFlag;
    final GLAllAppGridView gridView;
    final GLBaseFolderIcon folderIcon;

    FolderIconCallback(GLAllAppGridView gLAllAppGridView, boolean flag, GLBaseFolderIcon gLBaseFolderIcon) {
        super();
        gridView = gLAllAppGridView;
        closeFlag = flag;
        folderIcon = gLBaseFolderIcon;
    }

    @Override
    public void onEnd(int i, Object aobj[]) {
        // Posts the cleanup rather than running it inside onEnd. closeFlag and folderIcon are
        // passed on through this object.
        gridView.post(new FolderIconRunnable(this));
    }

    @Override
    public void onStart(int i, Object aobj[]) {
    }
}
