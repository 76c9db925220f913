/*
 * Main-thread workspace bind: notifies the host screen of a change unless host.workspaceReady is
 * already set.
 */
package com.evrotia.golauncher;

class WorkspaceBindTask implements Runnable {
	WorkspaceBindTask(DataLoader loader) {
		this.loader = loader;
	}

	final DataLoader loader;

	public void run() {
		if (!loader.host.workspaceReady) {
			loader.host.screen.notifyScreenChanged();
		}
	}
}
