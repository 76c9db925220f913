/*
 * Lazily created, process-wide holder of shared weather state. The constructor makes one
 * CurrentWeather, one WeekForecast and one CityLocation, and the class also keeps the last city,
 * region, country and query plus a pending flag. The getters hand out these same objects, so
 * screens change the shared state by changing the objects, as the region screens do.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

public class WeatherSettings {
  private static WeatherSettings instance;

  private String lastQuery = null;
  private CurrentWeather weatherInfo;
  private WeekForecast forecast;
  private CityLocation currentCity;

  private Boolean pendingUpdate = false;

  private String lastCity;
  private String lastRegion;
  private String lastCountry;

  private WeatherSettings() {
    weatherInfo = new CurrentWeather();
    forecast = new WeekForecast();
    currentCity = new CityLocation();
  }

  public static WeatherSettings getInstance() {
    if (instance == null) {
      instance = new WeatherSettings();
    }
    return instance;
  }

  public CurrentWeather getWeatherInfo() {
    return weatherInfo;
  }

  public WeekForecast getForecast() {
    return forecast;
  }

  /**
   * Returns the live object, not a copy; GoWeatherSettingRegionActivity reads the names and cityId
   * straight from it.
   */
  public CityLocation getCurrentCity() {
    return currentCity;
  }

  public String getLastCity() {
    return lastCity;
  }

  public void setLastCity(String lastCity) {
    this.lastCity = lastCity;
  }

  public String getLastRegion() {
    return lastRegion;
  }

  public void setLastRegion(String lastRegion) {
    this.lastRegion = lastRegion;
  }

  public String getLastCountry() {
    return lastCountry;
  }

  public void setLastCountry(String lastCountry) {
    this.lastCountry = lastCountry;
  }

  public void setPendingUpdate(Boolean pendingUpdate) {
    this.pendingUpdate = pendingUpdate;
  }

  public void setLastQuery(String lastQuery) {
    this.lastQuery = lastQuery;
  }
}
