package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import java.util.TimerTask;

/**
 * The widget's scheduled weather refresh (runs on the Timer's thread; the manager reports back on
 * the main thread).
 */
class RefreshTimerTask extends TimerTask {
	final GLGoWeatherWidgetFrame frame;

	RefreshTimerTask(GLGoWeatherWidgetFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		if (frame.weatherManager != null) {
			frame.weatherManager.refresh();
		}
	}
}
