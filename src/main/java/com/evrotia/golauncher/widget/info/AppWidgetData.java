/*
 * A WidgetData variant for framework app widgets that persists the same columns as its parent,
 * except that className is always written empty and is never read back. A non-empty package name
 * is also copied into the provider component of a private AppWidgetProviderInfo.
 */
package com.evrotia.golauncher.widget.info;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;

public class AppWidgetData extends WidgetData {
	private AppWidgetProviderInfo providerInfo = new AppWidgetProviderInfo();
	@Override
	public void writeToValues(ContentValues values, String classString) {
		if(values!=null) {
			values.put("widgetId", widgetId);
			values.put("type", type);
			values.put("layout", layout);
			values.put("package", packageName);
			// Written as an empty string whatever className holds, which matches loadFromCursor
			// skipping that column.
			values.put("className", "");
			values.put("entry", entry);
			values.put("theme", theme);
			values.put("themeId", themeId);
			values.put("prototype",prototype);
		}
	}
	
	@Override
	public void loadFromCursor(Cursor c) {
		widgetId = c.getInt(c.getColumnIndex("widgetId"));
		type = c.getInt(c.getColumnIndex("type"));
		layout = c.getString(c.getColumnIndex("layout"));
		packageName = c.getString(c.getColumnIndex("package"));
		entry = c.getString(c.getColumnIndex("entry"));
		theme = c.getString(c.getColumnIndex("theme"));
		themeId = c.getInt(c.getColumnIndex("themeId"));
		prototype = c.getInt(c.getColumnIndex("prototype"));
	}
	
	@Override
	public void setPackageName(String packageName) {
		super.setPackageName(packageName);
		// A null or empty name leaves the previous provider component in place.
		if(packageName != null && !packageName.equals("")) {
			providerInfo.provider = new ComponentName(packageName, "");
		}
	}
	
	
	
	
}
