package com.evrotia.golauncher;

class AllAppsLoadedTask implements Runnable {
	AllAppsLoadedTask(DataLoader loader) {
		this.loader = loader;
	}

	final DataLoader loader;

	public void run() {
		// Sets allAppsLoaded under host.lock, then binds only if the host reports ready.
		synchronized (loader.host.lock) {
			loader.host.allAppsLoaded = true;

			if (loader.host.isReadyToBind()) {
				loader.host.loadAndBind();
			}
		}
	}
}
