/*
 * Main-thread carrier that hands the load's error, or null on success, to
 * DataLoader.onLoadFinished.
 */
package com.evrotia.golauncher;

class LoadResultTask implements Runnable {
	final DataLoader loader;
	final Throwable error;

	LoadResultTask(DataLoader loader, Throwable error) {
		this.loader = loader;
		this.error = error;
	}

	@Override
	public void run() {
		loader.onLoadFinished(error);
	}
}
