package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class FolderOpenRunnable implements Runnable {

    final FunAppIconInfo appInfo;
    final FunFolderIconInfo folderInfo;
    final GLAllAppGridView gridView;

    FolderOpenRunnable(GLAllAppGridView gLAllAppGridView, FunFolderIconInfo funfoldericoninfo, FunAppIconInfo funappiconinfo) {
        super();
        gridView = gLAllAppGridView;
        folderInfo = funfoldericoninfo;
        appInfo = funappiconinfo;
    }

    @Override
    public void run() {
        int i;
        GLIconView iconView;
        // Without a folder, only the app view's init task starts. If no view is bound, nothing
        // runs.
        if (folderInfo == null) {
            iconView = (GLIconView) appInfo.getBindView();
            if (iconView != null) {
                iconView.startInitTask();
            } else {
                iconView = (GLIconView) appInfo.getBindView();
                if (iconView != null) {
                    iconView.startInitTask();
                }
            }
        } else {
            long l;
            // With a folder, adding the app waits 400 ms when the host state is 0. In any other
            // state it is posted with no delay and runs on a later message.
            if (AppGlobals.getDiyHost().getCurrentScreen() == 0) {
                i = 400;
            } else {
                i = 0;
            }
            l = i;
            gridView.postDelayed(new FolderOpenDelayedRunnable(this), l);
        }
    }
}
