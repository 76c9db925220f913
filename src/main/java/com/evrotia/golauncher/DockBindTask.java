/*
 * Main-thread dock bind: resets the host screen unless host.dockReady is already set.
 */
package com.evrotia.golauncher;

class DockBindTask implements Runnable {
	DockBindTask(DataLoader loader) {
		this.loader = loader;
	}

	final DataLoader loader;

	public void run() {
		if (!loader.host.dockReady)
			loader.host.screen.notifyScreenReset();
	}
}
