/*
 * Marks the SettingManager's data as ready when the database reports success; a failure leaves
 * dataReady false, so first-run reads keep using in-memory defaults.
 */
package com.evrotia.golauncher.setting;

import com.evrotia.golauncher.data.DataCallback;
import com.evrotia.golauncher.exception.DatabaseException;

/**
 * Setting数据表初始化对象回调
 * 
 */
class LoadCallback implements DataCallback {

	final SettingManager manager;

	LoadCallback(SettingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(boolean success, DatabaseException result) {
		if (success) {
			manager.dataReady = true;
		}
	}

}
