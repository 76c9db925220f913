/*
 * Fixed set of five DailyForecast entries, all created up front. getDay accepts 0 to 4 and throws
 * ArrayIndexOutOfBoundsException for any other index.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

public class WeekForecast {
  private DailyForecast[] days = new DailyForecast[5];

  public WeekForecast() {
    for (int i = 0; i < 5; i++) {
      days[i] = new DailyForecast();
    }
  }

  public DailyForecast getDay(int index) {
    return days[index];
  }
}
