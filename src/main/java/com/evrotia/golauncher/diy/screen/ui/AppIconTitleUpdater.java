/*
 * Copies the label of the app icon's ScreenItem model into the icon's title, and is skipped while
 * the icon has no model.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

class AppIconTitleUpdater implements Runnable {
	final GLScreenAppIcon icon;

	AppIconTitleUpdater(GLScreenAppIcon icon) {
		this.icon = icon;
	}

	@Override
	public void run() {
		if (icon.model != null) {
			ScreenItem info = (ScreenItem) icon.model;

			icon.setTitle(info.getLabel());
		}

	}
}
