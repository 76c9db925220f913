package com.evrotia.golauncher.setting;

/**
 * 设置表提交存储回调对象
 * 
 */
class SettingSaveTask implements Runnable {

	final SettingManager manager;

	final int key;

	final String value;

	SettingSaveTask(SettingManager manager, int key, String value) {
		this.manager = manager;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		// Always writes key 71; the field named key carries the drawer mode, stored as the value.
		manager.store.saveItem(71, key, value);
	}

}
