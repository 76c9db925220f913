package com.evrotia.golauncher.widget.gowidget;

import android.app.Activity;
import android.content.Intent;

import com.evrotia.golauncher.ActivityResultListener;
import com.evrotia.golauncher.widget.info.AppWidgetItem;

/**
 * Result of the system's bind dialog for a widget picked for a screen: a granted bind goes on to
 * configuration, a refused one hands the id back to the host.
 */
class BindResultCallback implements ActivityResultListener {
	final GoWidgetManager manager;
	final AppWidgetItem item;
	final int appWidgetId;
	final int screenId;

	BindResultCallback(GoWidgetManager manager, AppWidgetItem item, int appWidgetId, int screenId) {
		this.manager = manager;
		this.item = item;
		this.appWidgetId = appWidgetId;
		this.screenId = screenId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			item.setWidgetId(appWidgetId);
			manager.configureWidget(item, screenId);
		} else {
			manager.releaseAppWidgetId(appWidgetId);
		}
	}

	@Override
	public void onResult(int requestCode, Intent data) {
	}

	@Override
	public boolean canHandleResult() {
		return true;
	}
}
