/*
 * Attributes of one widget, used both in memory and as a database row. writeToValues and
 * loadFromCursor use the same nine column names, so a row written by one can be read back by the
 * other, while flags lives only in memory and is never persisted.
 */
package com.evrotia.golauncher.widget.info;

import android.content.ContentValues;
import android.database.Cursor;

public class WidgetData {
	protected int type;
	protected String packageName;
	protected String className;
	protected String entry;
	protected String layout;
	protected int widgetId;
	protected String theme;
	protected int themeId;
	protected int prototype;
	private int flags = 0;

	/**
	 * Leaves every field at its default, so widgetId is 0 and the strings are null until set or
	 * loaded.
	 */
	public WidgetData() {

	}

	public WidgetData(int widgetId) {
		this.widgetId = widgetId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWidgetId() {
		return widgetId;
	}

	public int getType() {
		return this.type;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getLayout() {
		return this.layout;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	public String getEntry() {
		return this.entry;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public int getThemeId() {
		return this.themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public int getPrototype() {
		return this.prototype;
	}

	public void setPrototype(int prototype) {
		this.prototype = prototype;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * Overwrites all nine persisted fields from the cursor's current row and leaves flags alone.
	 * The cursor must already sit on a row that holds every named column.
	 */
	public void loadFromCursor(Cursor c) {
		widgetId = c.getInt(c.getColumnIndex("widgetId"));
		type = c.getInt(c.getColumnIndex("type"));
		layout = c.getString(c.getColumnIndex("layout"));
		packageName = c.getString(c.getColumnIndex("package"));
		className = c.getString(c.getColumnIndex("className"));
		entry = c.getString(c.getColumnIndex("entry"));
		theme = c.getString(c.getColumnIndex("theme"));
		themeId = c.getInt(c.getColumnIndex("themeId"));
		prototype = c.getInt(c.getColumnIndex("prototype"));
	}

	/**
	 * Does nothing when values is null; otherwise put replaces any value already stored under each
	 * column name.
	 */
	public void writeToValues(ContentValues values, String classString) {
		if (values != null) {
			values.put("widgetId", widgetId);
			values.put("type", type);
			values.put("layout", layout);
			values.put("package", packageName);
			values.put("className", className);
			values.put("entry", entry);
			values.put("theme", theme);
			values.put("themeId", themeId);
			values.put("prototype", prototype);
		}
	}
}
