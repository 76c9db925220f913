package com.evrotia.golauncher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's app widget host; its views show a retry text when a widget fails.
 */
public class WidgetContainer extends AppWidgetHost {

	public WidgetContainer(Context context, int hostId) {
		super(context, hostId);
	}

	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
			AppWidgetProviderInfo appWidget) {
		return new LauncherWidgetHostView(context);
	}
}
