package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;

/**
 * <br>Description: check for folder after removing package
 * 
 */
class FolderRefreshCallback implements FolderListener {
    final ScreenManager screenManager;
    final ScreenFolder folder;

    FolderRefreshCallback(ScreenManager screenManager, ScreenFolder folder) {
        this.screenManager = screenManager;
        this.folder = folder;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> folderIcon) {
        // Once the contents change after a package removal, the folder is removed from the
        // dock.
        screenManager.folderData.removeFromDock(folder, true);
    }
}
