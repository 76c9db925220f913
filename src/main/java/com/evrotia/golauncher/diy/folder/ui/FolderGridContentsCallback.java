/*
 * Folder-change listener for a screen folder grid. While the folder still has contents it redraws
 * the folder's cell from the first content item, then rebinds the grid adapter to the folder
 * source's current model.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;

/**
 * 文件夹内容回调
 */
class FolderGridContentsCallback implements FolderListener {

    private final GLScreenFolderGridView gridView;

    FolderGridContentsCallback(GLScreenFolderGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onFolderChanged(FolderInfo<?> folderInfo) {

        // A null or empty contents list skips the cell update but still reaches the adapter
        // refresh below.
        if (folderInfo.getContents() != null && folderInfo.getContents().size() > 0) {
            gridView.cellUpdater.updateCell(gridView.folderCell,
                    ((BoundedFolder) folderInfo).getCellX(),
                    ((BoundedFolder) folderInfo).getCellY(), (BoundedAppItem) folderInfo.getContents()
                            .get(0),
                    (BoundedFolder) folderInfo);
        }
        // Reads the model from folderSource rather than from the passed folderInfo, so the adapter
        // follows whatever that source holds now.
        gridView.gridAdapter.setFolderInfo((FolderInfo) gridView.folderSource.getModel());
    }


}
