/*
 * Folder callback passed by removeItem when an app leaves a folder. Once the changed folder has no
 * apps left, it removes the folder icon it was created with from the drawer model.
 */
package com.evrotia.golauncher.diy.appdrawer.manager;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

import java.util.List;

class EmptyFolderListener implements FolderListener {
    final AppDrawerManager manager ;
    final FunFolderIconInfo found;
    EmptyFolderListener(AppDrawerManager manager, FunFolderIconInfo found) {
        this.manager = manager;
        this.found = found;
    }
    @Override
    public void onFolderChanged(FolderInfo<?> folder) {
        List<FunAppIconInfo> folderContent = manager.getFolderContents(folder.getId());
        if (folderContent.size() <= 0) {
            manager.itemStore.removeItem(found);
        }
    }
}
