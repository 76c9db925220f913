/*
 * Runs after the menu slides out. It completes the layer's hide, then posts the click's pending
 * action and, for login clicks, the delayed showScreen task.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

class MenuDismissTask implements Runnable {

	final MenuExitAnimationListener listener;

	MenuDismissTask(MenuExitAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.menu.layer != null) {
			listener.menu.layer.endHide();
		}
		if (listener.menu.pendingAction != null) {
			listener.menu.post(listener.menu.pendingAction);
			if (listener.menu.reopenMenu) {
				listener.menu.postDelayed(listener.menu.showScreen, 300);
			}
		}
	}
}
