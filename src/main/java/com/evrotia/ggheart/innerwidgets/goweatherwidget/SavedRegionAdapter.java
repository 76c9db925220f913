package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The regions saved before (the list under the search box). One text row per region; a tap picks it.
 */
class SavedRegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {
  final GoWeatherSettingRegionActivity activity;

  SavedRegionAdapter(GoWeatherSettingRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RegionViewHolder(activity, new TextView(parent.getContext()));
  }

  @Override
  public void onBindViewHolder(RegionViewHolder holder, int position) {
    holder.bind(activity.savedRegions.get(position));
  }

  @Override
  public int getItemCount() {
    return activity.savedRegions.size();
  }
}
