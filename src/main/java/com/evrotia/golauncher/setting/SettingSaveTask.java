package com.evrotia.golauncher.setting;

/**
 * 设置表提交存储回调对象
 * 
 */
class SettingSaveTask implements Runnable {

	final SettingManager manager;

	final int mode;

	final String content;

	SettingSaveTask(SettingManager manager, int mode, String content) {
		this.manager = manager;
		this.mode = mode;
		this.content = content;
	}

	@Override
	public void run() {
		// Always writes key 71; the drawer mode is stored as the value.
		manager.store.saveItem(71, mode, content);
	}

}
