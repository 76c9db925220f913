package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import com.go.gl.view.GLView;

/**
 * A tap on the widget's refresh spinner refreshes the weather.
 */
class ProgressBarClickListener implements GLView.OnClickListener {
	final GLGoWeatherWidgetFrame frame;

	ProgressBarClickListener(GLGoWeatherWidgetFrame frame) {
		this.frame = frame;
	}

	@Override
	public void onClick(GLView view) {
		if (frame.weatherManager != null && !frame.weatherManager.isRefreshing()) {
			frame.weatherManager.refresh();
		}
	}
}
