package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;

/**
 * Reacts to a folder change by deleting its record and putting its children back on the desktop.
 */
class ScreenItemRemovedListener implements FolderListener {

    final DiyScreenDataManager owner;

    ScreenItemRemovedListener(DiyScreenDataManager manager) {
        owner = manager;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> removed) {
        if (removed instanceof BoundedFolder) {
            int screen = ((BoundedFolder) removed).getX();
            int dock = ((BoundedFolder) removed).getY();
            // scope is the folder's screen from the manager's index lookup; screen and dock are the
            // folder's cell.
            int scope = owner.getScreenIndexOf((ViewBindableInfo) removed);

            // The database record is deleted before the children are placed again.
            owner.dbHelper.deleteItem((ViewBindableInfo) removed);

            if (owner.callback != null) {
                owner.callback.onItemRemoved(scope, (BoundedFolder) removed);
            }

            // Put the remaining children back in place of the folder
            for (int index = 0; index < removed.getLeastItemCount() - 1; index++) {
                // Runs getLeastItemCount() - 1 times. For example, a count of 2 puts back only the
                // child at index 0.
                if (removed.getContents().size() > 0) {
                    BoundedAppItem view = (BoundedAppItem) removed.getContents().get(index);

                    owner.addIconView(scope, screen, dock, view);
                }
            }
        } else if (removed instanceof ScreenFolder) {
            // Removes the folder from the dock before its first child is moved out.
            owner.removeFromDock((ScreenFolder) removed, true);

            if (removed.getContents().size() > 0) {
                ScreenAppItem item = (ScreenAppItem) removed.getContents().get(0);
                // Only the first child is moved. It takes the folder's place on dock page 0.
                owner.cache.insertItem(
                        item, 0, ((ScreenFolder) removed)
                        .getCount());

                // dockCallback is optional. Without it the move is not reported.
                if (owner.dockCallback != null) {
                    owner.dockCallback.onItemMoved(item, 0,
                            ((ScreenFolder) removed).getCount());
                }
            }
        }
    }
}
