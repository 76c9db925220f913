/*
 * Folder callback used when an app is dragged out of a folder to the top level. Once the changed
 * folder holds one app or none, it removes the folder icon it was created with from the drawer
 * model.
 */
package com.evrotia.golauncher.diy.appdrawer.manager;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class SingleItemFolderListener implements FolderListener {
    final AppDrawerManager manager ;
    final FunFolderIconInfo found;
    SingleItemFolderListener(AppDrawerManager manager, FunFolderIconInfo folder) {
        this.manager = manager;
        this.found = folder;
    }
    @Override
    public void onFolderChanged(FolderInfo<?> folder) {
    	int size = manager.getFolderContents(folder.getId()).size();
        if (size <= 1) {
            manager.itemStore.removeItem(found);
        }
    }
}
