package com.evrotia.golauncher.widget.gowidget;

/**
 * Creates the manager's widget loader on the main thread.
 */
class LoaderInitRunnable implements Runnable {
	final GoWidgetManager manager;

	LoaderInitRunnable(GoWidgetManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.mWidgetLoader = new WidgetLoader(manager);
	}
}
