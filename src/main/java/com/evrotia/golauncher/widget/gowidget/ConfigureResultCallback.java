package com.evrotia.golauncher.widget.gowidget;

import android.app.Activity;
import android.content.Intent;

import com.evrotia.golauncher.ActivityResultListener;
import com.evrotia.golauncher.widget.info.AppWidgetItem;

/**
 * Result of a widget's configure activity: a configured widget goes on the screen, a cancelled
 * one hands its id back to the host.
 */
class ConfigureResultCallback implements ActivityResultListener {
	final GoWidgetManager manager;
	final AppWidgetItem item;
	final int screenId;
	final int appWidgetId;

	ConfigureResultCallback(GoWidgetManager manager, AppWidgetItem item, int screenId, int appWidgetId) {
		this.manager = manager;
		this.item = item;
		this.screenId = screenId;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			manager.addWidgetToScreen(item, screenId);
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
