/*
 * Pending menu action that starts the given activity class with the menu's context.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import android.content.Intent;

class StartActivityTask implements Runnable {
	final GLGGMenu menu;
	final Class activity;
	
	StartActivityTask(GLGGMenu menu, Class activity) {
		this.menu = menu;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(menu.getContext(), activity);
		// The new-task flag lets the start succeed from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menu.getContext().startActivity(intent);
	}
}
