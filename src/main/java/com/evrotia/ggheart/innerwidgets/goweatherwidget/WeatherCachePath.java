/*
 * Cache directory under StoragePaths.storageRoot; the trailing separator lets file names be
 * appended directly.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import com.evrotia.golauncher.StoragePaths;

import java.io.File;

public class WeatherCachePath {
  public static final String cachePath = StoragePaths.storageRoot
    + File.separatorChar + "GoWeatherWidget" + File.separatorChar
    + "cache" + File.separatorChar;

}
