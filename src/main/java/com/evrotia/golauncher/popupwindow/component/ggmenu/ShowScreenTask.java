/*
 * Switches the workspace of the launcher screen view to page 1, and does nothing if the host has
 * no such view.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;

class ShowScreenTask implements Runnable {
	final GLGGMenu menu;
	ShowScreenTask(GLGGMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		GLScreen screen = (GLScreen) AppGlobals.getDiyHost().findView(R.id.diy_screen);
		if(screen != null) {
			screen.setWorkspaceCurrentPage(1);
		}
	}
}
