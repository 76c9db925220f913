package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the weather details: the widget's own settings screen with the chosen city.
 */
class WeatherAppLauncher {

	static void launch(Context context) {
		Intent intent = new Intent(context.getApplicationContext(), GoWeatherSettingTemperatureActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
}
