package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;

class ScreenAppRemoveCallback implements FolderListener {
    final ScreenManager screenManager;
    final BoundedFolder folder;

    ScreenAppRemoveCallback(ScreenManager screenManager, BoundedFolder folder) {
        this.screenManager = screenManager;
        this.folder = folder;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> folderIcon) {
        // Used by removeAppIcons. Once the contents change, the folder is deleted from the
        // desktop.
        screenManager.iconData.deleteItem(folder);
    }
}
