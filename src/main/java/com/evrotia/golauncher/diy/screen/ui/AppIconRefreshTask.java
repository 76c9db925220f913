/*
 * Runnable that calls refreshLabelHighlight on the app icon it was built with.
 */
package com.evrotia.golauncher.diy.screen.ui;

class AppIconRefreshTask implements Runnable {
	final GLScreenAppIcon icon;

	AppIconRefreshTask(GLScreenAppIcon icon) {
		this.icon = icon;
	}

	@Override
	public void run() {
		icon.refreshLabelHighlight();
	}
}
