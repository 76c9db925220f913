/*
 * Loads the region list off the UI thread, then posts the results back to the activity's UI thread
 * through a SearchResultsUpdater.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import java.util.List;

class GoWeatherRegionLoader implements Runnable {
	
	final GoWeatherSettingRegionActivity activity;
	
	GoWeatherRegionLoader(GoWeatherSettingRegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<CityLocation> results = RegionDataReader.loadRegions(activity);
		activity.runOnUiThread(new SearchResultsUpdater(this, results));
	}

}
