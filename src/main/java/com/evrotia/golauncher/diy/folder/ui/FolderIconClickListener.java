/*
 * Click callback bound to one app icon that forwards each click to the grid's item-click handling,
 * passing the icon's current adapter position and id.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.ui.gl.ViewClickCallback;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;

class FolderIconClickListener implements ViewClickCallback {
    private final GLScreenFolderGridView gridView;
    private final GLScreenAppIcon icon;

    FolderIconClickListener(GLScreenFolderGridView gridView, GLScreenAppIcon icon) {
        this.gridView = gridView;
        this.icon = icon;
    }

    @Override
    public void onViewClicked(GLView view) {
        // The position is looked up when the click happens, from the icon's model, so it reflects
        // the adapter's order at that moment; the parent argument is passed as null.
        int position = gridView.adapter.indexOf(icon.getModel());
        gridView.onItemClick(null, icon, position, gridView.adapter.getItemId(position));
    }

}
