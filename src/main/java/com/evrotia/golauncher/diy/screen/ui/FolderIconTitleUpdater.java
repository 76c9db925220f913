/*
 * Sets the folder icon's title from its model, read as a ScreenContainer; nothing happens while
 * the icon has no model.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.diy.screen.icon.ScreenContainer;

class FolderIconTitleUpdater implements Runnable {
	final GLScreenFolderIcon icon;

	FolderIconTitleUpdater(GLScreenFolderIcon icon) {
		this.icon = icon;
	}

	@Override
	public void run() {
		if (icon.model != null) {
			ScreenContainer container = (ScreenContainer) icon.model;
			icon.setTitle(container.getTitle());
		}
	}
}
