package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;

class ScreenRemoveCallback implements FolderListener {
    final ScreenManager screenManager;
    final BoundedFolder folder;

    ScreenRemoveCallback(ScreenManager screenManager, BoundedFolder folder) {
        this.screenManager = screenManager;
        this.folder = folder;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> folderIcon) {
        // Once the folder's contents change, the folder is deleted from the desktop through
        // the shared icon data.
        screenManager.iconData.deleteItem(folder);
    }
}
