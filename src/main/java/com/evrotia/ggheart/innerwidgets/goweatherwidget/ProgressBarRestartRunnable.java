package com.evrotia.ggheart.innerwidgets.goweatherwidget;

/**
 * Two seconds after a refresh animation starts, refreshes the weather it announced.
 */
class ProgressBarRestartRunnable implements Runnable {
	final GLGoWeatherWidgetFrame frame;

	ProgressBarRestartRunnable(GLGoWeatherWidgetFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		if (frame.weatherManager != null) {
			frame.weatherManager.refresh();
		}
	}
}
