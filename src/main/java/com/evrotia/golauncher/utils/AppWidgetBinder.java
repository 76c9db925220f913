/*
 * Binds a widget id to its provider without asking the user. When the system refuses, it throws
 * SecurityException, which is a RuntimeException, so callers must catch it themselves.
 */
package com.evrotia.golauncher.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

/**
 * 把系统小部件绑定到分配的id；没有绑定权限时抛出RuntimeException
 */
public class AppWidgetBinder {
	public static void bindAppWidgetId(AppWidgetManager manager, int appWidgetId,
			ComponentName provider) {
		if (!manager.bindAppWidgetIdIfAllowed(appWidgetId, provider)) {
			throw new SecurityException("not allowed to bind widget " + provider);
		}
	}
}
