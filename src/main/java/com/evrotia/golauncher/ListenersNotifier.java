/*
 * Runnable that hands the same added, removed and updated lists to each listener of the rescan
 * task's owner, in order, through onAppsChanged. The lists are passed as given, not copied.
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.common.listener.AppInfoListener;

import java.util.ArrayList;

class ListenersNotifier implements Runnable {

	final AppRescanTask owner;

	final ArrayList addedItems;

	final ArrayList removedItems;

	final ArrayList updatedItems;

	ListenersNotifier(AppRescanTask owner, ArrayList addedItems,
			ArrayList removedItems, ArrayList updatedItems) {
		super();
		this.owner = owner;
		this.addedItems = addedItems;
		this.removedItems = removedItems;
		this.updatedItems = updatedItems;
	}

	@Override
	public void run() {
		for (AppInfoListener listener : owner.owner.listeners) {
			listener.onAppsChanged(addedItems, removedItems, updatedItems);
		}
	}

}
