/*
 * Unshared PrefsStore on the default launcher file, one per construction.
 */
package com.evrotia.golauncher.prefs;

import android.content.Context;

/**
 * 桌面默认配置文件
 */
public class PreferencesHelper extends PrefsStore {
	public PreferencesHelper(Context context) {
		super(context);
	}
}
