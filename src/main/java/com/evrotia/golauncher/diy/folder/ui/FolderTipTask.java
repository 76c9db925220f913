/*
 * Puts the grid's folder icon into folder state. If the host is on screen 0 while a folderable
 * item is being dragged, it also makes sure one host view is shown.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;

class FolderTipTask implements Runnable {

    final GLAppFolderBaseGridView gridView;
    final Object target;

    FolderTipTask(GLAppFolderBaseGridView gridView, Object target) {
        this.gridView = gridView;
        this.target = target;
    }

    @Override
    public void run() {
        gridView.folderIcon.setFolderState(true);
        if (AppGlobals.getDiyHost().getCurrentScreen() == 0 && target instanceof FolderableItemInfo
                && gridView.dragController.isDragging()) {

            // The view is shown only when it is not already visible, so repeated runs do not show
            // it again.
            if (!AppGlobals.getDiyHost().isViewVisible(2131690189)) {
                AppGlobals.getDiyHost().showView(2131690189, true);
            }
        }
    }

}
