/*
 * Lazily created singleton PrefsStore on the default launcher file. It is built from the
 * application context, so holding it keeps no activity alive.
 */
package com.evrotia.golauncher.preference;

import android.content.Context;

import com.evrotia.golauncher.prefs.PrefsStore;

/**
 * 桌面默认配置文件的共享实例
 */
public class PreferencesManager extends PrefsStore {
	private static PreferencesManager instance;

	private PreferencesManager(Context context) {
		super(context);
	}

	/**
	 * Synchronized so two first calls on different threads cannot create two instances. Contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized PreferencesManager getInstance(Context context) {
		if (instance == null) {
			instance = new PreferencesManager(context.getApplicationContext());
		}
		return instance;
	}
}
