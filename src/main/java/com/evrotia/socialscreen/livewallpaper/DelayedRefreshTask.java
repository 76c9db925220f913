/*
 * Runnable that LibraryReceiver posts with a delay; running it refreshes the list of that
 * receiver's library view.
 */
package com.evrotia.socialscreen.livewallpaper;

class DelayedRefreshTask implements Runnable {
	final LibraryReceiver receiver;
	
	DelayedRefreshTask(LibraryReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.view.refreshList();
	}
}
