/*
 * Network callback for the follow request on the favorite-wallpaper detail screen. It records
 * success in activity.reported and passes the same flag to the follow button, whose animation end
 * FavoriteFollowAnimationListener handles.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FavoriteDetailCallback implements NetListener {
	final FavoriteLiveWallpaperDetailActivity activity;

	FavoriteDetailCallback(FavoriteLiveWallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode) {
		activity.reported = false;
		activity.followButton.setSuccess(false);
	}

	@Override
	public void onSuccess(HttpAction action, Object data) {
		activity.reported = true;
		activity.followButton.setSuccess(true);
	}
}
