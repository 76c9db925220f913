/*
 * PrefsStore on a caller-chosen file name and mode, created anew on each construction rather than
 * shared.
 */
package com.evrotia.golauncher.preferences;

import android.content.Context;

import com.evrotia.golauncher.prefs.PrefsStore;

/**
 * 指定名字的配置文件
 */
public class PreferencesManager extends PrefsStore {
	public PreferencesManager(Context context, String name, int mode) {
		super(context, name, mode);
	}
}
