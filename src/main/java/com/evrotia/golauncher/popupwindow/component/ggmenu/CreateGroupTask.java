/*
 * Pending menu action that starts group creation from the menu's context once the menu has closed.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import com.evrotia.heart.ui.launcherbubble.CreateGroupActivity;

class CreateGroupTask implements Runnable {
	final GLGGMenu menu;
	CreateGroupTask(GLGGMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		CreateGroupActivity.startCreateGroup(menu.getContext(), false, null);
	}
}
