/*
 * Settings screen for the temperature unit, with a link to the region picker. The rotationX of
 * fahrenheitOption doubles as the menu state: at 0 both unit rows lie flat for choosing,
 * expandUnitOptions folds that row to 90 degrees, and collapseUnitOptions turns it back. Tapping a
 * unit row stores 0 for °C or 1 for °F in WeatherDataManager and folds the rows, and the two
 * animator listeners restyle selectedUnitView.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.golauncher.R;

public class GoWeatherSettingTemperatureActivity extends Activity implements View.OnClickListener {

  private WeatherDataManager weatherManager;

  private TextView fahrenheitOption;
  private TextView regionLabel;
  private View optionsPanel;
  TextView selectedUnitView;
  private TextView unitMenuItem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.goweather_setting_temperature);

    findViewById(R.id.go_weather_setting_back).setOnClickListener(this);
    findViewById(R.id.go_weather_temperature_unit).setOnClickListener(this);

    selectedUnitView = (TextView) findViewById(R.id.go_weather_temperature_selected_unit);
    selectedUnitView.setOnClickListener(this);
    fahrenheitOption = (TextView) findViewById(R.id.go_weather_temperature_fahrenheit);
    fahrenheitOption.setOnClickListener(this);
    // With the pivot at the top-left, the rotationX turn folds the row about its top edge instead
    // of its centre.
    fahrenheitOption.setPivotX(0);
    fahrenheitOption.setPivotY(0);

    unitMenuItem = (TextView) findViewById(R.id.go_weather_temperature_unit_item);

    regionLabel = (TextView) findViewById(R.id.go_weather_temperature_region_label);
    regionLabel.setOnClickListener(this);

    optionsPanel = findViewById(R.id.go_weather_setting_options);

    weatherManager = WeatherDataManager.getInstance(getApplicationContext());
    updateUnitLabel();
  }

  @Override protected void onResume() {
    super.onResume();

    // This runs on every return, not only in onCreate, so a city picked in
    // GoWeatherSettingRegionActivity shows once that screen finishes.
    updateRegionLabel();
  }

  private void updateRegionLabel() {
    CurrentWeather currentWeather = WeatherSettings.getInstance().getWeatherInfo();

    String regionLabelText =
        String.format(getString(R.string.go_weather_check_region), currentWeather.getCity());
    regionLabel.setText(regionLabelText);
  }

  private void updateUnitLabel() {
    // Any unit other than 0 shows as °F, so the default 1 and any unexpected code look the same.
    if (weatherManager.getTemperatureUnit() == 0) {
      selectedUnitView.setText("°C");
    } else {
      selectedUnitView.setText("°F");
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.go_weather_setting_back:
        finish();
        break;

      case R.id.go_weather_temperature_unit:
        expandUnitOptions();
        break;

      case R.id.go_weather_temperature_selected_unit:
        // A rotation of exactly 0 means the rows are open, so this tap picks °C and folds them.
        // Any other value, including a fold still in progress, reopens the rows instead.
        if (fahrenheitOption.getRotationX() == 0) {
          weatherManager.setTemperatureUnit(0);
          expandUnitOptions();
        } else {
          collapseUnitOptions();
        }

        break;

      case R.id.go_weather_temperature_fahrenheit:
        weatherManager.setTemperatureUnit(1);
        expandUnitOptions();
        break;

      case R.id.go_weather_temperature_region_label:
        // The unit rows fold first if they are open, so the menu is closed when the user comes
        // back from the region screen.
        expandUnitOptions();
        startActivity(new Intent(this, GoWeatherSettingRegionActivity.class));
        break;
    }
  }

  private void collapseUnitOptions() {
    unitMenuItem.setVisibility(View.INVISIBLE);
    fahrenheitOption.setBackgroundColor(0x3FFFFFFF);
    fahrenheitOption.animate().rotationX(0).setListener(new TemperatureCollapseListener(this));

    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) optionsPanel.getLayoutParams();
    // Zero side margins undo the 12dp inset added when folding, so the panel widens for the open
    // rows.
    layoutParams.rightMargin = 0;
    layoutParams.leftMargin = 0;
    optionsPanel.requestLayout();

    // The row of the current unit gets white text and the check icon, and the other row gets
    // half-transparent white text and no icon.
    if (weatherManager.getTemperatureUnit() == 0) {
      selectedUnitView.setTextColor(Color.WHITE);
      selectedUnitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_weather_temperature_checked, 0);

      fahrenheitOption.setTextColor(0x7FFFFFFF);
      fahrenheitOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      selectedUnitView.setTextColor(0x7FFFFFFF);
      selectedUnitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

      fahrenheitOption.setTextColor(Color.WHITE);
      fahrenheitOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_weather_temperature_checked, 0);
    }
  }

  private void expandUnitOptions() {
    // The guard makes extra calls harmless: once the row is folded, or while a fold is running,
    // nothing changes.
    if (fahrenheitOption.getRotationX() == 0) {
      unitMenuItem.setVisibility(View.VISIBLE);
      fahrenheitOption.animate().rotationX(90).setListener(new TemperatureExpandListener(this));

      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) optionsPanel.getLayoutParams();
      layoutParams.rightMargin = layoutParams.leftMargin =
          DisplayMetricsUtil.dipToPxWithInit(this, 12.0F);
      optionsPanel.requestLayout();

      updateUnitLabel();
    }
  }
}
