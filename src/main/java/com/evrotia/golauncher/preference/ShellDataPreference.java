/*
 * Lazily created singleton PrefsStore on the default file name. It has its own pending editor,
 * separate from any other store on the same file.
 */
package com.evrotia.golauncher.preference;

import android.content.Context;

import com.evrotia.golauncher.prefs.PrefsStore;

/**
 * 桌面默认配置文件的共享实例
 */
public class ShellDataPreference extends PrefsStore {
	private static ShellDataPreference instance;

	private ShellDataPreference(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy creation. Once the instance exists, the context passed on later calls is
	 * ignored.
	 */
	public static synchronized ShellDataPreference getInstance(Context context) {
		if (instance == null) {
			instance = new ShellDataPreference(context.getApplicationContext());
		}
		return instance;
	}
}
