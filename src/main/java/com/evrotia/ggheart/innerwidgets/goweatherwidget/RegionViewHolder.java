/*
 * Row holder for the region lists, whose item view is itself the TextView. bind stores the
 * CityLocation and shows its country, state and city. A tap selects that city with the true flag,
 * copies its names into the shared CurrentWeather and finishes the activity.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class RegionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  final GoWeatherSettingRegionActivity activity;
  private TextView cityLabel;
  private CityLocation cityItem;

  public RegionViewHolder(GoWeatherSettingRegionActivity activity, View itemView) {
    super(itemView);
    this.activity = activity;

    // The cast requires the row view to be a TextView; any other view throws ClassCastException
    // here.
    cityLabel = (TextView) itemView;
    itemView.setOnClickListener(this);
  }

  public void bind(CityLocation cityLocation) {
    this.cityItem = cityLocation;

    cityLabel.setText(
        cityItem.getCountry() + " " + cityItem.getState() + " " + cityItem.getCity());
  }

  @Override public void onClick(View v) {
    // This needs bind to have run first, since bind is the only place cityItem is set.
    WeatherDataManager.getInstance(activity.getApplicationContext())
        .selectRegion(cityItem.getCityId(), true);

    CurrentWeather currentWeather = WeatherSettings.getInstance().getWeatherInfo();
    currentWeather.setCity(cityItem.getCity());
    currentWeather.setState(cityItem.getState());
    currentWeather.setCountry(cityItem.getCountry());

    activity.finish();
  }
}
