package com.evrotia.socialscreen.ui.livewallpaper;

import android.graphics.Bitmap;
import android.support.v7.widget.do_;
import android.support.v7.widget.em;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.nostra13.universalimageloader.core.d_2;

import java.util.List;

public class DiscoveryWallpaperAdapter extends do_ {

	private List<VoWallpaperDetail> wallpapers;
	/**
	 * The two option sets differ only in placeholder colour; WallpaperViewHolder2 picks one for
	 * each item.
	 */
	d_2 darkLoadingOptions = new com.nostra13.universalimageloader.core.f()
			.b(true).c(true).d(true)
			.a(R.color.loading_dark)
			.c(R.color.loading_dark)
			.b(R.color.loading_dark)
			.a(Bitmap.Config.RGB_565).a();
	d_2 lightLoadingOptions = new com.nostra13.universalimageloader.core.f()
			.b(true).c(true).d(true)
			.a(R.color.loading_light)
			.c(R.color.loading_light)
			.b(R.color.loading_light)
			.a(Bitmap.Config.RGB_565).a();

	@Override
	public int a()
	{
		// A null list counts as zero items, so the grid shows empty until setWallpapers is called.
		return wallpapers != null ? wallpapers.size() : 0;
	}

	@Override
	public void a(em viewHolder, int i) {
		bindViewHolder((WallpaperViewHolder2) viewHolder, i);
	}

	@Override
	public em b(ViewGroup viewGroup, int i) {
		return createViewHolder(viewGroup, i);
	}

	/**
	 * Keeps the given list by reference and sends no change notice; callers must notify, as
	 * DiscoveryLoadMoreCallback does.
	 */
	public void setWallpapers(List<VoWallpaperDetail> wallpapers) {
		this.wallpapers = wallpapers;
	}

	public WallpaperViewHolder2 createViewHolder(ViewGroup parent, int viewType) {
		return new WallpaperViewHolder2(
				this,
				LayoutInflater
						.from(parent.getContext())
						.inflate(
								R.layout.item_discovery_live_wallpaper,
								parent, false));
	}

	public void bindViewHolder(WallpaperViewHolder2 holder, int position) {
		holder.bind(wallpapers.get(position));
	}
}
