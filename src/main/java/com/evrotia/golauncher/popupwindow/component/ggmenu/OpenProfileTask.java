/*
 * Pending menu action that opens the profile of the current user, whose id is read when the task
 * runs.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import com.evrotia.heart.ChatManager2;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

class OpenProfileTask implements Runnable {
	final GLGGMenu menu;
	
	OpenProfileTask(GLGGMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		ProfileActivity.start(menu.getContext(), ChatManager2.getInstance().getCurrentUid());
	}
}
