/*
 * Hides the title view of the icon owned by the given animation listener when run.
 */
package com.evrotia.golauncher.common.ui.gl;

class IconHideRunnable implements Runnable {
	final IconViewAnimationListener owner;

	IconHideRunnable(IconViewAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.iconView.titleView.setVisible(false);
	}
}
