/*
 * Lazily created shared PrefsStore on the default file, with of() as a shorter alias for
 * getInstance().
 */
package com.evrotia.golauncher.prefs;

import android.content.Context;

/**
 * 桌面默认配置文件的共享实例
 */
public class PreferenceHelper extends PrefsStore {
	private static PreferenceHelper instance;

	private PreferenceHelper(Context context) {
		super(context);
	}

	/**
	 * The application context is kept, so the instance can outlive whatever context first asked
	 * for it.
	 */
	public static synchronized PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static PreferenceHelper of(Context context) {
		return getInstance(context);
	}
}
