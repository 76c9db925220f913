/*
 * Runs after an item is removed from its source folder and updates that folder's record according
 * to the item's type.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;

class RemoveItemCallback implements FolderListener {

    final DragDropAnimEndListener parent;
    final FolderableItemInfo itemInfo;
    final FolderInfo folderInfo;

    RemoveItemCallback(DragDropAnimEndListener parent, FolderableItemInfo itemInfo, FolderInfo folderInfo) {
        this.parent = parent;
        this.itemInfo = itemInfo;
        this.folderInfo = folderInfo;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> folderInfo) {

        // Acts on the folder stored at construction, not the argument. A bounded app item has that
        // folder deleted from icon data, a screen app item has it removed from the dock, and any
        // other type changes nothing.
        if (itemInfo instanceof BoundedAppItem) {
            ScreenProvider.getIconData().deleteItem((ViewBindableInfo) this.folderInfo);
        } else if (itemInfo instanceof ScreenAppItem) {
            ScreenProvider.getFolderData().removeFromDock((ViewBindableInfo) this.folderInfo, true);
        }
    }
}
