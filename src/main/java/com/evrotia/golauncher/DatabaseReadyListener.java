/*
 * On the data callback, whether it succeeded or not, marks the owner's icons as loaded and then
 * tells every registered listener that its data was reset.
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.common.listener.AppInfoListener;
import com.evrotia.golauncher.data.DataCallback;
import com.evrotia.golauncher.exception.DatabaseException;

class DatabaseReadyListener implements DataCallback {
	
	final AppManager owner;

	DatabaseReadyListener(AppManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(boolean success, DatabaseException exception) {
		owner.iconsLoaded = true;
		for (AppInfoListener listener : owner.listeners) {
			listener.onDataReset();
		}
	}
	

}
