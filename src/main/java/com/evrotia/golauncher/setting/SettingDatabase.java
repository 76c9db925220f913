/*
 * Reads and writes rows of the settings table, where each row is keyed by an integer item key and
 * holds an int value and a text content. loadItem copies one row into a SettingItem, saveItem
 * inserts or updates the row for a key, and resetDefaults wipes the table and writes one default
 * row per key. All access goes through the inherited mDatabase. SettingManager opens the database
 * before calling resetDefaults or running write tasks and closes it afterwards.
 */
package com.evrotia.golauncher.setting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.golauncher.common.database.DatabaseHelper;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerGridSizes;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;

/**
 * setting配置表管理入口
 * 
 */
public class SettingDatabase extends DatabaseHelper {

	public SettingDatabase(Context context) {
		super(context);
	}

	/**
	 * 加载指定itemKey下的配置数据
	 * 
	 * @param item
	 *            配置表存储对象
	 * @param itemKey
	 *            配置项键值
	 */
	public void loadItem(SettingItem item, int itemKey) {
		Cursor c = null;
		try {
			// The filter is built by concatenating the key, e.g. key 21 gives "itemKey=21"; only
			// the first matching row is read.
			c = mDatabase.query(SettingConstants.TABLE_NAME, null, SettingConstants.ITEM_KEY + "=" + itemKey, null, null);
			if (c != null && c.moveToFirst()) {
				int value = c.getInt(c.getColumnIndex(SettingConstants.COL_NAME_VALUE));
				String content = c.getString(c.getColumnIndex(SettingConstants.COL_NAME_CONTENT));
				// setValueAndContent overwrites both the committed and the staged parts, so any
				// change staged on the item before loading is dropped.
				item.setValueAndContent(value, content);
			}
		} catch (Exception e) {
			// 加载失败时保持原值
		} finally {
			// The cursor is closed whether the read succeeded, found no row or threw.
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * 提交值存入数据库
	 *
	 * @param itemKey
	 *            存储类型
	 */
	public void saveItem(int itemKey, int value, String content) {
		ContentValues values = new ContentValues();
		values.put(SettingConstants.ITEM_KEY, itemKey);
		values.put(SettingConstants.COL_NAME_VALUE, value);
		values.put(SettingConstants.COL_NAME_CONTENT, content);
		// The same "itemKey=N" filter used by loadItem selects the row to update.
		mDatabase.insertOrUpdate(SettingConstants.TABLE_NAME, values, SettingConstants.ITEM_KEY + "=" + itemKey, null);
	}

	/**
	 * 清理数据库中的内容，还原为默认值
	 */
	public void resetDefaults() {
		// Deleting every row first means a key not rewritten below has no row, and loadItem then
		// leaves that item at its in-memory default.
		mDatabase.delete(SettingConstants.TABLE_NAME, null, null);
		saveItem(1, 0, "");
		saveItem(2, 1, "");
		saveItem(3, 0, "");
		saveItem(12, 0, "");
		saveItem(13, 1, "");
		saveItem(21, 0, "");
		saveItem(22, 4, "");
		saveItem(23, 0, "");
		saveItem(24, 0, "");
		saveItem(56, 0, "");
		saveItem(31, 0, "");
		// The color int is stored as decimal text in content, with value 0.
		saveItem(32, 0, "" + SettingConstants.defaultIconColor);
		saveItem(33, 1, "");
		saveItem(34, 0, "-1");
		saveItem(35, 0, String.valueOf(13));
		saveItem(36, 1, "");
		saveItem(37, 0, "");
		saveItem(38, 1, "");
		saveItem(39, -1, "");
		// 默认列数和行数，格式为 列数;行数
		saveItem(51, 3, ScreenGridConfig.columnCount + ";" + ScreenGridConfig.rowCount);
		// Value is 0 in landscape and 1 otherwise, taken once from SettingConstants.
		saveItem(52, SettingConstants.screenOrientation, "");
		saveItem(54, 1, "");
		saveItem(62, 0, "");
		saveItem(63, 0, "");
		saveItem(55, 1, "");
		saveItem(56, 0, "");
		saveItem(57, 2, "");
		saveItem(58, 1, "");
		saveItem(59, 1, "");
		saveItem(60, 0, "");
		saveItem(61, 1, "");
		saveItem(74, 0, "");
		// 默认应用程序抽屉的列数和行数
		saveItem(71, 3, AppDrawerGridSizes.getColumnCount() + ";"
				+ AppDrawerGridSizes.getRowCount());
		saveItem(72, 1, "");
		saveItem(73, 0, "");
		saveItem(81, 1, "");
		saveItem(88, 3, "7");
		saveItem(89, 3, "11");
		saveItem(90, 3, "21");
		saveItem(99, 3, "8");
		saveItem(91, 3, "-1");
		saveItem(92, 0, "");
		saveItem(95, 0, "");
		saveItem(96, 0, "");
		saveItem(82, 1, "");
		saveItem(85, 0, "");
		saveItem(86, 0, "");
		saveItem(83, 0, "");
		saveItem(84, 0, "");
		saveItem(76, 1, "");
		saveItem(101, 0, "");
		saveItem(102, 0, "");
		saveItem(103, 1, "");
		saveItem(104, 0, "");
		saveItem(105, 0, "");
		saveItem(106, 30, "");
		saveItem(107, 0, "");
		saveItem(108, -1, "");
		saveItem(109, 0, "");
	}

	public boolean isTableMissing() {
		// SettingManager.initIfNeeded writes the defaults when this is true.
		return !mDatabase.tableExists(SettingConstants.TABLE_NAME);
	}

}
