/*
 * Delayed half of FolderOpenRunnable: it binds the parent's app info to the parent's folder info
 * through the FolderManager singleton.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.folder.FolderManager;

class FolderOpenDelayedRunnable implements Runnable {

    final FolderOpenRunnable parent;

    FolderOpenDelayedRunnable(FolderOpenRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        FolderManager.getInstance().bindFolderIcon(parent.appInfo, parent.folderInfo);
    }
}
