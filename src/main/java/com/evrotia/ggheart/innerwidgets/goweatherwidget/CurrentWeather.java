/*
 * Mutable holder for the current conditions of the selected place: location names, temperature,
 * condition text, unit code, humidity, wind speed and sunrise and sunset text. Unlike
 * CityLocation, its setters store null as given, so the "N/A" defaults last only until a setter is
 * called.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

public class CurrentWeather {
  private String city = "N/A";
  private String country = "N/A";
  private String state;

  private double temperature;
  private String condition = "N/A";
  /**
   * The unit is an int code that starts at 1; nothing here checks its range.
   */
  private int temperatureUnit = 1;
  private double humidity;
  private double windSpeed;
  private String sunrise;
  private String sunset;

  public CurrentWeather() {

  }

  public String getCity() {
    return city;
  }

  /**
   * The region screens copy the chosen CityLocation's names in through setCity, setState and
   * setCountry just before they close.
   */
  public void setCity(String city) {
    this.city = city;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public double getTemperature() {
    return temperature;
  }

  public void setTemperature(double temperature) {
    this.temperature = temperature;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public int getTemperatureUnit() {
    return temperatureUnit;
  }

  public void setTemperatureUnit(int temperatureUnit) {
    this.temperatureUnit = temperatureUnit;
  }

  public double getHumidity() {
    return humidity;
  }

  public void setHumidity(double humidity) {
    this.humidity = humidity;
  }

  public double getWindSpeed() {
    return windSpeed;
  }

  public void setWindSpeed(double windSpeed) {
    this.windSpeed = windSpeed;
  }

  public String getSunrise() {
    return sunrise;
  }

  public void setSunrise(String sunrise) {
    this.sunrise = sunrise;
  }

  public String getSunset() {
    return sunset;
  }

  public void setSunset(String sunset) {
    this.sunset = sunset;
  }

  public void setState(String state) {
    this.state = state;
  }
}
