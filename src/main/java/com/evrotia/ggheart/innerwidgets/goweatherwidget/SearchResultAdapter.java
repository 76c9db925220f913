/*
 * Shows the activity's searchResults list in a RecyclerView, one plain TextView row per region,
 * bound through RegionViewHolder.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The regions a search found. One text row per region; a tap picks it.
 */
class SearchResultAdapter extends RecyclerView.Adapter<RegionViewHolder> {
  final GoWeatherSettingRegionActivity activity;

  SearchResultAdapter(GoWeatherSettingRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Each row is a fresh TextView with default layout; the holder also receives the activity so a
    // tap can reach it.
    return new RegionViewHolder(activity, new TextView(parent.getContext()));
  }

  @Override
  public void onBindViewHolder(RegionViewHolder holder, int position) {
    holder.bind(activity.searchResults.get(position));
  }

  @Override
  public int getItemCount() {
    // Reads the activity's list directly, so changes to that list must be followed by a notify
    // call on this adapter.
    return activity.searchResults.size();
  }
}
