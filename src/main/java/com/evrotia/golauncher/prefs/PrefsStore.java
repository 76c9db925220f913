/*
 * Wraps one SharedPreferences file. Reads go straight to it, while put and clear calls gather in
 * one lazily created editor. commit() takes that editor and forgets it, so the next write starts a
 * fresh batch. Put methods return this for chaining. migrate() copies entries from the app's
 * default preferences into this file through the same batch, then empties the default file.
 */
package com.evrotia.golauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * SharedPreferences的封装：写入先暂存在Editor中，commit时才保存
 */
public class PrefsStore {
	/** 桌面默认的配置文件名 */
	public static final String DEFAULT_NAME = "golauncher";
	protected final Context context;
	private final SharedPreferences prefs;
	/**
	 * Pending batch of writes; null when nothing has been written since the last commit.
	 */
	private SharedPreferences.Editor editor;

	public PrefsStore(Context context) {
		this(context, DEFAULT_NAME, Context.MODE_PRIVATE);
	}

	public PrefsStore(Context context, String name, int mode) {
		this.context = context;
		prefs = context.getSharedPreferences(name, mode);
	}

	/**
	 * The editor is opened only on the first write after a commit, so reads alone never create
	 * one.
	 */
	private SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = prefs.edit();
		}
		return editor;
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public PrefsStore putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
		return this;
	}

	public PrefsStore putInt(String key, int value) {
		edit().putInt(key, value);
		return this;
	}

	public PrefsStore putString(String key, String value) {
		edit().putString(key, value);
		return this;
	}

	public PrefsStore clear() {
		edit().clear();
		return this;
	}

	/** 同步保存 */
	public boolean commit() {
		return commit(true);
	}

	/**
	 * @param sync true时同步写入并返回结果，false时后台写入
	 */
	public boolean commit(boolean sync) {
		// With nothing pending there is nothing to save, so the result is true.
		if (editor == null) {
			return true;
		}
		// The field is cleared before saving, so writes made afterwards go into a new batch even
		// if this save fails.
		SharedPreferences.Editor e = editor;
		editor = null;
		if (sync) {
			return e.commit();
		}
		// apply() saves in the background and reports no result, so true is returned regardless.
		e.apply();
		return true;
	}

	/** 把应用默认配置文件中的旧配置搬入本文件，并清空旧文件 */
	public void migrate() {
		SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(context);
		// Only boolean, int and string values are copied into this file.
		for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
			Object v = entry.getValue();
			if (v instanceof Boolean) {
				putBoolean(entry.getKey(), (Boolean) v);
			} else if (v instanceof Integer) {
				putInt(entry.getKey(), (Integer) v);
			} else if (v instanceof String) {
				putString(entry.getKey(), (String) v);
			}
		}
		// This file's synchronous save returns before the old file is cleared.
		commit();
		old.edit().clear().commit();
	}
}
