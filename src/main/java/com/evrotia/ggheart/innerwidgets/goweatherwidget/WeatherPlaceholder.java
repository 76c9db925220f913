/*
 * Empty class with no members, so it holds no state and has no behaviour.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

public class WeatherPlaceholder {
}
