/*
 * Holds one setting as an int value plus text content, keeping a committed copy and a staged copy
 * of each. Setters change only the staged copy; commitIfChanged copies staged into committed and
 * runs the write callback, but only when a callback is set and either part differs. The loaded
 * flag records that the stored row has already been read once.
 */
package com.evrotia.golauncher.setting;

/**
 * 配置项存储格式
 * 
 */
class SettingItem {
	// 配置项类型：两部分， 第一部分value、第二部分content
	// SettingManager.pendingItems集合中的每一个配置项是否修改过，修改过才重新存储<br>
	private int savedValue;

	private int pendingValue;

	private String content;

	/**
	 * Staged text; content holds the committed text.
	 */
	private String pendingContent;

	private Runnable callback;

	private int itemKey; // 配置项键值

	private boolean loaded = false; // 是否已经从数据库加载过

	public SettingItem(int value, String content, int itemKey) {
		pendingValue = value;
		savedValue = value;
		this.content = content;
		pendingContent = content;
		this.itemKey = itemKey;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void setCallback(Runnable r) {
		callback = r;
	}

	public void setValueAndContent(int value, String content) {
		pendingValue = value;
		savedValue = value;
		this.content = content;
		pendingContent = content;
	}

	public void setPendingContent(String c) {
		pendingContent = c;
	}

	public String getContent() {
		return content;
	}

	public void setValue(int value) {
		pendingValue = value;
	}

	public int getSavedValue() {
		return savedValue;
	}

	public boolean commitIfChanged() {
		boolean saved = false;
		if (callback != null) {
			// Example: committed 0 and staged 1 leads to one write and returns true; a second call
			// returns false because both parts now match.
			if (savedValue != pendingValue || !content.equals(pendingContent)) {
				savedValue = pendingValue;//设置intValue值
				content = pendingContent;//设置text值
				callback.run();
				saved = true;
			}
		}
		return saved;
	}
}
