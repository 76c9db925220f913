/*
 * Posts each widget list to a main-looper Handler, so refreshWidgetContainer runs on the UI thread
 * whatever thread calls loadWidgets. release drops posts that have not yet run.
 */
package com.evrotia.golauncher.widget.gowidget;

import android.os.Handler;
import android.os.Looper;

import com.evrotia.golauncher.widget.info.WidgetData;

import java.util.ArrayList;

/**
 * Rebuilds the content of each listed widget's container on the main thread.
 */
class WidgetLoader {
	private final GoWidgetManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	WidgetLoader(GoWidgetManager manager) {
		this.manager = manager;
	}

	void loadWidgets(final ArrayList<WidgetData> widgets) {
		// The list is read when the post runs, so changes made to it before then are seen.
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (WidgetData widget : widgets) {
					manager.refreshWidgetContainer(widget);
				}
			}
		});
	}

	void release() {
		handler.removeCallbacksAndMessages(null);
	}
}
