/*
 * Animator listener for turning the fahrenheit row back flat. When the turn starts, it gives
 * selectedUnitView a translucent white background and resets its text to °C, since in the open
 * menu that view is the Celsius row.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TemperatureCollapseListener extends AnimatorListenerAdapter {
  final GoWeatherSettingTemperatureActivity activity;

  TemperatureCollapseListener(GoWeatherSettingTemperatureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
    activity.selectedUnitView.setBackgroundColor(0x3FFFFFFF);
    activity.selectedUnitView.setText("°C");
  }
}
