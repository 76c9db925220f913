/*
 * Runnable that replaces the activity's savedRegions with a new list and redraws savedRegionsView.
 * Because it touches views, it has to run on the UI thread.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import java.util.List;

class SearchResultsUpdater implements Runnable {
  final GoWeatherRegionLoader owner;
  final List newItems;

  SearchResultsUpdater(GoWeatherRegionLoader owner, List newItems) {
    this.owner = owner;
    this.newItems = newItems;
  }

  @Override
  public void run() {
    GoWeatherRegionLoader loader = this.owner;
    loader.activity.savedRegions.clear();
    loader.activity.savedRegions.addAll(this.newItems);
    loader.activity.savedRegionsView.getAdapter().notifyDataSetChanged();
  }
}
