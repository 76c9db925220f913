/*
 * Deferred write of one setting row: when run, it stores the captured key, value and content
 * through the manager's SettingDatabase; commitIfChanged runs it.
 */
package com.evrotia.golauncher.setting;

/**
 * 设置表提交存储回调对象
 * 
 */
class SettingWriteTask implements Runnable {

	final SettingManager manager;

	final int itemKey;

	final int value;

	final String content;

	SettingWriteTask(SettingManager manager, int key, int value, String content) {
		this.manager = manager;
		this.itemKey = key;
		this.value = value;
		this.content = content;
	}

	@Override
	public void run() {
		manager.store.saveItem(itemKey, value, content);
	}

}
