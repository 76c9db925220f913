package com.evrotia.golauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.View;

import com.evrotia.golauncher.widget.component.WidgetErrorView;

/**
 * Host view of an app widget on the screen; a widget that cannot be shown gets a WidgetErrorView.
 */
public class LauncherWidgetHostView extends AppWidgetHostView {

	public LauncherWidgetHostView(Context context) {
		super(context);
	}

	@Override
	protected View getErrorView() {
		return new WidgetErrorView(getContext());
	}
}
