/*
 * Positive-button handler of the folder delete dialog; it reads the menu item's folder at click
 * time and deletes it through the app drawer manager.
 */
package com.evrotia.golauncher.diy.appdrawer.menu;

import android.view.View;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class FolderDeleteListener implements View.OnClickListener {

	final FolderMenuItem menuItem;

	FolderDeleteListener(FolderMenuItem menuItem) {
		this.menuItem = menuItem;
	}

	@Override
	public void onClick(View v) {
		AppDrawerProvider.getManager().deleteFolder(menuItem.folderInfo);
	}
}
