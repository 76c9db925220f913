/*
 * Folder callback passed when an app moves from one folder to another. Once the source folder
 * holds one app or none, it removes that folder's icon from the drawer model.
 */
package com.evrotia.golauncher.diy.appdrawer.manager;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class SingleItemFolderMoveListener implements FolderListener {
    final AppDrawerManager manager ;
    final FunFolderIconInfo found;
    SingleItemFolderMoveListener(AppDrawerManager manager, FunFolderIconInfo folder) {
        this.manager = manager;
        this.found = folder;
    }
    @Override
    public void onFolderChanged(FolderInfo<?> folder) {
        if (manager.getFolderContents(folder.getId()).size() <= 1) {
            manager.itemStore.removeItem(found);
        }
    }
}
