/*
 * Builds a folder's item list according to the kind of folder icon: drawer folders use
 * buildDrawerItems and screen folders use buildAppItems. It then posts a FolderContentsUpdateTask
 * through the grid to apply the list. Nothing is posted when there is no folder icon, when the
 * icon is of another kind, or when the list is null or empty, so the grid keeps its previous
 * items.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

import java.util.ArrayList;

class LoadFolderItemsTask implements Runnable {

    final GLAppFolderBaseGridView gridView;

    LoadFolderItemsTask(GLAppFolderBaseGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        GLBaseFolderIcon folderIcon = gridView.getFolderIcon();
        if (folderIcon != null) {
            ArrayList items = null;
            if (folderIcon instanceof GLAppDrawerFolderIcon) {
                items = gridView.buildDrawerItems();
            } else if (folderIcon instanceof GLScreenFolderIcon) {
                // A home-screen folder holds BoundedAppItems (made when this is true), a dock
                // ScreenFolder ScreenAppItems.
                boolean isAppFolder = !(folderIcon.getModel() instanceof ScreenFolder);
                items = gridView.buildAppItems(isAppFolder);

            }

            if (items != null && !items.isEmpty()) {
                gridView.post(new FolderContentsUpdateTask(this, items));
            }
        }
    }
}
