/*
 * Stores launcher app entries in the "new_applications" table through the inherited mDatabase
 * handle. Inserts and updates take their columns from AppInfo.writeObject, keyed on the "_id" that
 * saveAppInfo assigns from IdGenerator when an item still has id -1. Deletes and icon updates
 * match rows by that same numeric id. The two load methods read rows back keyed by the component
 * name parsed from the stored flattened string: loadIconCache returns only the icon blobs, and
 * loadAppRecords builds one AppRecord per row.
 */
package com.evrotia.golauncher.app.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.database.DatabaseHelper;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.utils.ValueUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDatabase extends DatabaseHelper {

	public AppDatabase(Context context) {
		super(context);
	}

	/**
	 * An item still at -1 gets a fresh id written back onto it before its values are built, so the
	 * "_id" column from writeObject matches the item afterwards; if writeObject returns null (no
	 * intent or component), nothing is inserted, but the id stays assigned.
	 */
	public void saveAppInfo(final AppInfo app) {
		long id = app.getId();
		if (id == -1) {
			id = IdGenerator.nextId();
			app.setId(id);
		}
		ContentValues values = app.writeObject();
		if (values != null) {
			mDatabase.insert("new_applications", values);
		}
	}

	public void deleteAppInfo(final AppInfo app) {
		// The where clause is built from the numeric id, so only the row with that exact _id is
		// removed.
		mDatabase.delete("new_applications", "_id=" + app.getId(), null);
	}

	public void deleteAppInfoById(long id) {
		mDatabase.delete("new_applications", "_id=" + id, null);
	}

	/**
	 * Unlike saveAppInfo, no id is assigned here, so an item still at -1 targets the row "_id=-1".
	 */
	public void updateAppInfo(final AppInfo app) {

		final ContentValues values = app.writeObject();
		if (values != null) {
			mDatabase.update("new_applications", values, "_id=" + app.getId(), null);
		}
	}

	/**
	 * Only the "iconCache" column is written, and the other columns of the row are left as they
	 * are; how the drawable is encoded is left to ValueUtils.putDrawable.
	 */
	public void updateIcon(long itemId, BitmapDrawable icon) {

		ContentValues values = new ContentValues();
		ValueUtils.putDrawable(values, "iconCache", icon);
		mDatabase.update("new_applications", values, "_id=" + itemId, null);
	}

	/**
	 * Maps component name to its icon blob; rows with a null blob are skipped, and a duplicate
	 * component name keeps the last row read.
	 */
	public HashMap<ComponentName, byte[]> loadIconCache() {
		final HashMap<ComponentName, byte[]> maps = new HashMap<ComponentName, byte[]>();
		String[] columns = new String[] { "componentName", "iconCache" };
		final Cursor cursor = mDatabase.query("new_applications", columns, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ComponentName name = ComponentName.unflattenFromString(cursor.getString(cursor
							.getColumnIndex("componentName")));
					byte[] cache = cursor.getBlob(cursor.getColumnIndex("iconCache"));
					if (cache != null) {
						maps.put(name, cache);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return maps;
	}

	/**
	 * One AppRecord per row keyed by component name, so a duplicate name keeps the last row.
	 * Cursor errors are not caught here: the cursor is closed and the error propagates.
	 */
	public HashMap<ComponentName, AppRecord> loadAppRecords() {
		final HashMap<ComponentName, AppRecord> maps = new HashMap<ComponentName, AppRecord>();
		final Cursor cursor = mDatabase.query("new_applications", null, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					final AppRecord record = new AppRecord();
					record.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
					record.componentName = ComponentName.unflattenFromString(cursor.getString(cursor
							.getColumnIndex("componentName")));
					// Flags are stored as ints and turned back into booleans by
					// ValueUtils.toBoolean.
					record.newFlag = ValueUtils.toBoolean(cursor.getInt(cursor
							.getColumnIndex("isNew")));
					record.hidden = ValueUtils.toBoolean(cursor.getInt(cursor
							.getColumnIndex("isHide")));
					record.keepAlive = ValueUtils.toBoolean(cursor.getInt(cursor
							.getColumnIndex("isKeepAlive")));
					record.specialType = cursor.getInt(cursor
							.getColumnIndex("specialType"));
					record.lastInvokeTime = cursor.getLong(cursor
							.getColumnIndex("lastInvokeTime"));
					record.invokeCount = cursor.getInt(cursor
							.getColumnIndex("invokeCount"));
					record.versionCode = cursor
							.getInt(cursor.getColumnIndex("versionCode"));
					record.enabled = ValueUtils.toBoolean(cursor.getInt(cursor
							.getColumnIndex("isEnable")));
					record.folderClassificationId = cursor.getString(cursor
							.getColumnIndex("folder_classification_id"));

					// Extra is stored as JSON text; null or empty leaves record.extra null, and
					// malformed JSON is printed while the record is still added with extra null.
					final String extra = cursor
							.getString(cursor.getColumnIndex("extra"));
					if (!TextUtils.isEmpty(extra)) {
						try {
							record.extra = new JSONObject(extra);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					maps.put(record.componentName, record);
				}
			} finally {
				cursor.close();
			}
		}
		return maps;
	}
}
