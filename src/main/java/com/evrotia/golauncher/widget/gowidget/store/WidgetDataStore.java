/*
 * Creates the gowidget table on construction if it is absent, then reads and writes rows through
 * the inherited mDatabase. loadAll returns rows in widgetId order and picks AppWidgetData or
 * WidgetData from the kind column before each object reads its own fields. saveWidget stores the
 * object's class name as kind and writes through insertOrUpdate keyed on widgetId.
 */
package com.evrotia.golauncher.widget.gowidget.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.golauncher.common.database.DatabaseHelper;
import com.evrotia.golauncher.widget.info.AppWidgetData;
import com.evrotia.golauncher.widget.info.WidgetData;

import java.util.ArrayList;

/**
 * Keeps the launcher's widget records in the gowidget table, one row per widget id. The kind
 * column tells an app widget record from a plain one.
 */
public class WidgetDataStore extends DatabaseHelper {
	private static final String TABLE = "gowidget";

	public WidgetDataStore(Context context) {
		super(context);
		mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (widgetId INTEGER PRIMARY KEY,"
				+ " type INTEGER, layout TEXT, package TEXT, className TEXT, entry TEXT, theme TEXT,"
				+ " themeId INTEGER, prototype INTEGER, kind TEXT)");
	}

	public ArrayList<WidgetData> loadAll() {
		ArrayList<WidgetData> list = new ArrayList<WidgetData>();
		Cursor c = mDatabase.query(TABLE, null, null, null, "widgetId");
		try {
			while (c.moveToNext()) {
				// Any kind other than AppWidgetData's exact class name, null included, loads as a
				// plain WidgetData.
				boolean app = AppWidgetData.class.getName().equals(c.getString(c.getColumnIndex("kind")));
				WidgetData widget = app ? new AppWidgetData() : new WidgetData();
				widget.loadFromCursor(c);
				list.add(widget);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void saveWidget(WidgetData widget) {
		ContentValues values = new ContentValues();
		// The same runtime class name is both passed to writeToValues and stored as kind, so
		// loadAll later rebuilds the matching type.
		String kind = widget.getClass().getName();
		widget.writeToValues(values, kind);
		values.put("kind", kind);
		mDatabase.insertOrUpdate(TABLE, values, "widgetId=?",
				new String[] { String.valueOf(widget.getWidgetId()) });
	}

	public void deleteWidget(int widgetId) {
		mDatabase.delete(TABLE, "widgetId=?", new String[] { String.valueOf(widgetId) });
	}
}
