/*
 * Reads the saved regions back from the go_weather preferences, where they are kept as a JSON
 * array under the key regions, into a list of CityLocation.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the regions the user saved from the region picker (WeatherDataManager.selectRegion).
 */
class RegionDataReader {

	static List<CityLocation> loadRegions(Context context) {
		List<CityLocation> regions = new ArrayList<CityLocation>();
		try {
			JSONArray saved = new JSONArray(context.getSharedPreferences("go_weather", Context.MODE_PRIVATE)
					.getString("regions", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject o = saved.getJSONObject(i);
				CityLocation city = new CityLocation();
				// optString tolerates a missing field instead of throwing.
				city.setCityId(o.optString("cityId"));
				city.setCity(o.optString("city"));
				city.setState(o.optString("state"));
				city.setCountry(o.optString("country"));
				regions.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return regions;
	}
}
