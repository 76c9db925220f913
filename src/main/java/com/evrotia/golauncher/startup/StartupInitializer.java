/*
 * Opens the launcher's default database through DatabaseManager and runs one CREATE TABLE IF NOT
 * EXISTS statement for each entry in TABLES, so only the missing tables are created. The version
 * argument is never read, and every call runs the same statements.
 */
package com.evrotia.golauncher.startup;

import android.content.Context;

import com.evrotia.golauncher.data.DatabaseManager;

/**
 * 启动时打开桌面数据库，并建好缺少的表
 */
public class StartupInitializer {
	/**
	 * Each entry is a table name followed by its column list, and it is appended as it stands
	 * after CREATE TABLE IF NOT EXISTS. An existing table is skipped whole, so adding a column
	 * here does not change a table that already exists.
	 */
	private static final String[] TABLES = {
			"new_settings (itemKey INTEGER PRIMARY KEY, value INTEGER, content TEXT)",
			"new_applications (_id INTEGER PRIMARY KEY, componentName TEXT, specialType INTEGER,"
					+ " isEnable INTEGER, isNew INTEGER, isHide INTEGER, isKeepAlive INTEGER,"
					+ " invokeCount INTEGER, lastInvokeTime INTEGER, versionCode INTEGER,"
					+ " folder_classification_id INTEGER, extra TEXT, iconCache BLOB)",
			"new_allApps (_id INTEGER PRIMARY KEY, appId INTEGER, container INTEGER, idx INTEGER,"
					+ " itemType INTEGER, title TEXT)",
			"new_screens (_id INTEGER PRIMARY KEY, idx INTEGER, type INTEGER)",
			"new_workspaceItems (_id INTEGER PRIMARY KEY, itemType INTEGER, screenId INTEGER,"
					+ " cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, originalTitle TEXT,"
					+ " workspaceItemIntent TEXT, appId INTEGER, shortcutId INTEGER, widgetId INTEGER,"
					+ " styleId INTEGER, folder_classification_id INTEGER)",
			"new_dockItems (_id INTEGER PRIMARY KEY, itemType INTEGER, dockLine INTEGER, idx INTEGER,"
					+ " appId INTEGER, shortcutId INTEGER, styleId INTEGER, gestureIntent TEXT,"
					+ " originalTitle TEXT, folder_classification_id INTEGER)",
			"new_folderItems (_id INTEGER PRIMARY KEY, folderId INTEGER, folderType INTEGER,"
					+ " itemType INTEGER, idx INTEGER, appId INTEGER, shortcutId INTEGER, styleId INTEGER,"
					+ " originalTitle TEXT, folder_classification_id INTEGER)",
			"new_iconStyle (_id INTEGER PRIMARY KEY, customTitle TEXT, customIcontyle INTEGER,"
					+ " customIcon BLOB)",
			"new_shortcut (_id INTEGER PRIMARY KEY, shortcutType INTEGER, intent TEXT, iconCache BLOB)" };

	/**
	 * @param version 表结构的版本，0为上面的表
	 */
	public static void init(Context context, int version) {
		DatabaseManager db = DatabaseManager.getInstance(context, DatabaseManager.getDefaultName());
		for (String table : TABLES) {
			// Running this again does nothing, because IF NOT EXISTS makes the statement a no-op
			// for any table already present.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}
}
