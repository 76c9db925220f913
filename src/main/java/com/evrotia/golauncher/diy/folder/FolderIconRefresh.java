/*
 * Runnable that reapplies a folder icon's new or unread label state through initSettings.
 */
package com.evrotia.golauncher.diy.folder;

class FolderIconRefresh implements Runnable {
    final GLBaseFolderIcon icon;

    FolderIconRefresh(GLBaseFolderIcon ref) {
        icon = ref;
    }

    @Override
    public void run() {
        icon.initSettings();
    }
}
