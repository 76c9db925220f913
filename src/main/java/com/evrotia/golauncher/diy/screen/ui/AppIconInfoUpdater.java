/*
 * Recomputes the app icon's attach-pending flag from its ScreenItem model via isPendingApp; does
 * nothing while the icon has no model.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

class AppIconInfoUpdater implements Runnable {
	final GLScreenAppIcon icon;

	AppIconInfoUpdater(GLScreenAppIcon icon) {
		this.icon = icon;
	}

	@Override
	public void run() {
		if (icon.model != null) {
			ScreenItem info = (ScreenItem) icon.model;

			icon.setAttachPending(GLScreenAppIcon.isPendingApp(info));

		}

	}
}
