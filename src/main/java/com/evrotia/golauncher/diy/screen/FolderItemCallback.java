/*
 * Folder listener that, once its folder changes, removes that folder from the dock page whose id
 * was captured at construction; removeAppIcons creates one for each matching dock folder content.
 */
package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;

class FolderItemCallback implements FolderListener {
    final ScreenManager screenManager;
    final ScreenFolder folder;
    final int index;

    FolderItemCallback(ScreenManager screenManager, ScreenFolder folder, int index) {
        this.screenManager = screenManager;
        this.folder = folder;
        this.index = index;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> folderIcon) {
        screenManager.folderData.removeFromDockPage(folder, index, true);
    }
}
