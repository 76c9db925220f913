/*
 * Runnable that runs the owner's background app load on whichever thread executes it.
 */
package com.evrotia.golauncher;

class DeferredLoadTask implements Runnable {
	
	final AppManager owner;

	DeferredLoadTask(AppManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadAppsInBackground();
	}
	

}
