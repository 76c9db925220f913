/*
 * Queued task that makes the folder icon run refreshContent when it executes.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class FolderIconRefreshRunnable implements Runnable {
    final GLAppDrawerFolderIcon icon;

    FolderIconRefreshRunnable(GLAppDrawerFolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.refreshContent();
    }
}
