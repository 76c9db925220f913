package com.evrotia.golauncher.widget;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

/**
 * App widget calls that not every platform version has.
 */
public class AppWidgetCompat {

	/** Hands the widget its new size options; platforms before API 16 have none. */
	public static void updateAppWidgetOptions(AppWidgetManager manager, int appWidgetId, Bundle options) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			manager.updateAppWidgetOptions(appWidgetId, options);
		}
	}
}
