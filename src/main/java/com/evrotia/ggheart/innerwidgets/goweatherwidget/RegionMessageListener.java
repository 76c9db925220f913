/*
 * Callback that receives Android Messages; GoWeatherSettingRegionActivity registers itself with
 * WeatherDataManager through it.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.os.Message;

public interface RegionMessageListener {
  void handleMessage(Message msg);
}
