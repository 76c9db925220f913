package com.evrotia.golauncher.widget.gowidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.evrotia.golauncher.ActivityResultListener;
import com.evrotia.golauncher.widget.info.AppWidgetItem;

/**
 * Result of the system's bind dialog for a widget added from the default workspace; it takes the
 * same path as a bind that needed no dialog.
 */
class BindAppResultCallback implements ActivityResultListener {
	final GoWidgetManager manager;
	final AppWidgetItem item;
	final int screenId;
	final int appWidgetId;

	BindAppResultCallback(GoWidgetManager manager, AppWidgetItem item, int screenId, int appWidgetId) {
		this.manager = manager;
		this.item = item;
		this.screenId = screenId;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent result = data != null ? data : new Intent();
		if (!result.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
			result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		}
		manager.handleWidgetActivityResult(resultCode, result, item, screenId);
	}

	@Override
	public void onResult(int requestCode, Intent data) {
	}

	@Override
	public boolean canHandleResult() {
		return true;
	}
}
