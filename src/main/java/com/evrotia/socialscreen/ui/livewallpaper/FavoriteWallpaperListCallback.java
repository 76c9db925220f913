/*
 * Receives the favorites list for FavoriteWallpaperFragment. It stores the list in the fragment,
 * refreshes the grid and shows the empty layout for a null or empty list. A failure leaves the
 * previous list and views as they were.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class FavoriteWallpaperListCallback implements NetListener {
	final FavoriteWallpaperFragment fragment;

	FavoriteWallpaperListCallback(FavoriteWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode) {
	}

	@Override
	public void onSuccess(HttpAction action, Object data) {
		fragment.wallpapers = (List<VoWallpaperDetail>) data;
		fragment.recyclerView.getAdapter().notifyDataSetChanged();
		// getView() returns null once the fragment's view is destroyed; in that case the
		// empty-state toggle is skipped.
		View view = fragment.getView();
		if (view != null) {
			view.findViewById(ViewIds.empty_layout).setVisibility(
					(fragment.wallpapers == null || fragment.wallpapers.isEmpty()) ? View.VISIBLE : View.GONE);
		}
	}
}
