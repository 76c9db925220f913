/*
 * Gives Gson the generic type Map<String, Long> for parsing wallpaper upload-date data.
 */
package com.evrotia.heart.work.net.impl;

import java.util.Map;

class WallpaperDisableMapToken extends com.google.gson.reflect.TypeToken<Map<String, Long>> {
};
