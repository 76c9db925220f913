/*
 * Queued task that makes the folder icon run updateContents when it executes.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class FolderIconUpdateRunnable implements Runnable {
    final GLAppDrawerFolderIcon icon;
    FolderIconUpdateRunnable(GLAppDrawerFolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.updateContents();
    }
}
