/*
 * Adapter for the favorites grid. It reads FavoriteWallpaperFragment.wallpapers on every call
 * instead of keeping a copy, so replacing that list and calling notifyDataSetChanged refreshes the
 * grid. Each cell inflates the discovery item layout, and a WallpaperViewHolder binds one detail
 * to it.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;

class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperViewHolder> {
	final FavoriteWallpaperFragment fragment;

	WallpaperGridAdapter(FavoriteWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_discovery_live_wallpaper, parent,
				false);
		return new WallpaperViewHolder(fragment, view);
	}

	@Override
	public void onBindViewHolder(WallpaperViewHolder viewHolder, int position) {
		// The position is always below getItemCount, so the list is non-null whenever binding
		// happens.
		VoWallpaperDetail detail = fragment.wallpapers.get(position);
		viewHolder.bindDetail(detail);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no binding is requested before the first load.
		return fragment.wallpapers != null ? fragment.wallpapers.size() : 0;
	}
}
