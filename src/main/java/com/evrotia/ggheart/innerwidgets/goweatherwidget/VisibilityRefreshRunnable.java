package com.evrotia.ggheart.innerwidgets.goweatherwidget;

/**
 * Plays the wallpaper tip once the widget has settled (after the launcher pauses or the widget shows).
 */
class VisibilityRefreshRunnable implements Runnable {
	final GLGoWeatherWidgetFrame frame;

	VisibilityRefreshRunnable(GLGoWeatherWidgetFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		frame.refreshWallpaperTips();
	}
}
