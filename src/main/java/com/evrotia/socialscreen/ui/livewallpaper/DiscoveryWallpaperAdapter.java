/*
 * RecyclerView adapter for the discovery wallpaper grid. It holds the list given to setWallpapers,
 * inflates one item layout per holder, and passes each position's detail to
 * WallpaperViewHolder2.bind. All holders share the two image option sets, which differ only in the
 * placeholder colour that bind alternates between.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class DiscoveryWallpaperAdapter extends RecyclerView.Adapter {

	/**
	 * Null until setWallpapers runs. Callers must send the matching notify calls themselves after
	 * replacing it.
	 */
	private List<VoWallpaperDetail> wallpapers;
	/**
	 * Caches in memory and on disk, applies EXIF orientation, decodes as RGB_565, and shows the
	 * dark colour while loading, on failure and for an empty URI.
	 */
	DisplayImageOptions darkLoadingOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageOnLoading(R.color.loading_dark)
			.showImageOnFail(R.color.loading_dark)
			.showImageForEmptyUri(R.color.loading_dark)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	DisplayImageOptions lightLoadingOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageOnLoading(R.color.loading_light)
			.showImageOnFail(R.color.loading_light)
			.showImageForEmptyUri(R.color.loading_light)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so the grid shows nothing before the first load.
		return wallpapers != null ? wallpapers.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindHolder((WallpaperViewHolder2) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createHolder(viewGroup, viewType);
	}

	public void setWallpapers(List<VoWallpaperDetail> wallpapers) {
		this.wallpapers = wallpapers;
	}

	public WallpaperViewHolder2 createHolder(ViewGroup parent, int viewType) {
		return new WallpaperViewHolder2(
				this,
				LayoutInflater
						.from(parent.getContext())
						.inflate(
								R.layout.item_discovery_live_wallpaper,
								parent, false));
	}

	public void bindHolder(WallpaperViewHolder2 holder, int position) {
		// position must lie within the list last given to setWallpapers.
		holder.bind(wallpapers.get(position));
	}
}
