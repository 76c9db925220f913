/*
 * Runnable for an app that is either standalone or headed into a folder. With no folder, it starts
 * the init task of the app's bound icon view. With a folder, it posts FolderOpenDelayedRunnable on
 * the grid, which binds the app into the folder.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class FolderOpenRunnable implements Runnable {

    final FunAppIconInfo appInfo;
    final FunFolderIconInfo folderInfo;
    final GLAllAppGridView gridView;

    FolderOpenRunnable(GLAllAppGridView gridView, FunFolderIconInfo folderInfo, FunAppIconInfo appInfo) {
        super();
        this.gridView = gridView;
        this.folderInfo = folderInfo;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        int delay;
        GLIconView iconView;
        if (folderInfo == null) {
            iconView = (GLIconView) appInfo.getBindView();
            if (iconView != null) {
                iconView.startInitTask();
            } else {
                // This branch reads getBindView a second time and starts the task only if that
                // read returns a view. If neither read returns one, nothing happens.
                iconView = (GLIconView) appInfo.getBindView();
                if (iconView != null) {
                    iconView.startInitTask();
                }
            }
        } else {
            // Current screen 0 posts the bind with a 400 ms delay; any other screen posts it with
            // delay 0.
            if (AppGlobals.getDiyHost().getCurrentScreen() == 0) {
                delay = 400;
            } else {
                delay = 0;
            }
            gridView.postDelayed(new FolderOpenDelayedRunnable(this), delay);
        }
    }
}
