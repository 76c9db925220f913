package com.evrotia.golauncher.widget.gowidget;

import android.view.View;

/**
 * A tap on a failed widget's retry text loads the widgets again.
 */
class ErrorRetryClickListener implements View.OnClickListener {
	final GoWidgetManager manager;

	ErrorRetryClickListener(GoWidgetManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.notifyWidgetListChanged();
	}
}
