/*
 * One day's forecast: high and low temperatures, an icon code starting at 1 and a condition text.
 * WeekForecast creates five of these, and the class exposes only setters.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

public class DailyForecast {
  private double highTemp = 0f;
  private double lowTemp = 0f;

  private int iconCode = 1;
  private String condition = "N/A";

  public DailyForecast() {

  }

  public void setHighTemp(double highTemp) {
    this.highTemp = highTemp;
  }

  public void setLowTemp(double lowTemp) {
    this.lowTemp = lowTemp;
  }

  public void setIconCode(int iconCode) {
    this.iconCode = iconCode;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }
}
