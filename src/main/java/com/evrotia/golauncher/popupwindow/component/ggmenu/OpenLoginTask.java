/*
 * Pending menu action that opens the login flow with the menu's context.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import com.evrotia.heart.ui.ContactLoginHelper;

class OpenLoginTask implements Runnable {
	final GLGGMenu menu;

	OpenLoginTask(GLGGMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		ContactLoginHelper.startLogin(menu.mContext);
	}
}
