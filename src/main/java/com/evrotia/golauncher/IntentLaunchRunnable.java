/*
 * Launches the parent RenderedLaunchTask's intent, with its bounds and callback, once the
 * rendered-frame hook runs it.
 */
package com.evrotia.golauncher;

class IntentLaunchRunnable implements Runnable {
	IntentLaunchRunnable(RenderedLaunchTask parent) {
		this.parent = parent;
	}

	final RenderedLaunchTask parent;

	@Override
	public void run() {
		parent.launcher.launchActivity(parent.intent, parent.rect, parent.callback);
	}
}
