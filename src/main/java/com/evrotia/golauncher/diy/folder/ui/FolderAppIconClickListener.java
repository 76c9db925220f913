/*
 * Forwards a click on one folder icon to the folder grid's item-click handling, using the icon's
 * position in the grid adapter at the moment of the click.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.ui.gl.ViewClickCallback;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;

/**
 * 文件夹图标点击回调
 */
class FolderAppIconClickListener implements ViewClickCallback {

    final GLAppDrawerAppIcon icon;
    final GLAppDrawerFolderGridView gridView;
    
    FolderAppIconClickListener(GLAppDrawerFolderGridView gridView, GLAppDrawerAppIcon icon) {
        this.gridView = gridView;
        this.icon = icon;
    }
    
    @Override
    public void onViewClicked(final GLView view) {
      // The index is looked up from the icon's model on every click rather than stored, so it
      // follows the icon if the adapter's order changes.
      final int index = gridView.adapter.indexOf(icon.getModel());
      gridView.onItemClick(null, icon, index, gridView.adapter.getItemId(index));
    }
    
}
