/*
 * Animator listener for folding the fahrenheit row. When the turn ends or is cancelled,
 * selectedUnitView gets half-transparent white text, a transparent background and the show-check
 * icon on its right.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import com.evrotia.golauncher.R;

class TemperatureExpandListener extends AnimatorListenerAdapter {
  final GoWeatherSettingTemperatureActivity activity;

  TemperatureExpandListener(GoWeatherSettingTemperatureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    activity.selectedUnitView.setTextColor(0x7FFFFFFF);
    activity.selectedUnitView.setBackgroundColor(Color.TRANSPARENT);
    activity.selectedUnitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_weather_show_check, 0);
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    super.onAnimationCancel(animator);
    activity.selectedUnitView.setTextColor(0x7FFFFFFF);
    activity.selectedUnitView.setBackgroundColor(Color.TRANSPARENT);
    activity.selectedUnitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_weather_show_check, 0);
  }
}
