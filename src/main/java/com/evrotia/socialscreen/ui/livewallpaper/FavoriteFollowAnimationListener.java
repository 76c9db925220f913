/*
 * Drives the follow button on the favorite-wallpaper detail screen together with
 * FavoriteDetailCallback. When the animation enters its loading phase, the reported flag is
 * cleared and a request is sent, which the callback answers by setting the flag. When the
 * animation ends, the flag and the button's inverse state decide the toast.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.ui.common.progresstextview.ProgressTextView2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class FavoriteFollowAnimationListener implements ProgressTextView2.AnimationListener {
	final FavoriteLiveWallpaperDetailActivity activity;

	FavoriteFollowAnimationListener(FavoriteLiveWallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
		if (activity.reported) {
			if (activity.followButton.getInverse()) {
				Toast.makeText(activity,
						activity.getResources().getString(StringResources.tip_following)
								+ activity.detail.getBase().getDisplayName(), Toast.LENGTH_SHORT).show();
				// The detail is broadcast only on the first successful follow; wallpaperApplied
				// keeps later follows on this activity from repeating it.
				if (!activity.wallpaperApplied) {
					LiveWallpaperHelper.broadcastWallpaperDetail(activity, activity.detail);
					activity.wallpaperApplied = true;
				}
			} else {
				Toast.makeText(activity,
						activity.getResources().getString(StringResources.tip_unfollow)
								+ activity.detail.getBase().getDisplayName(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(StringResources.tip_network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAnimationLoading() {
		// This is cleared before sending, so the end handler shows the network-error toast unless
		// this request's callback sets the flag back to true.
		activity.reported = false;
		if (!activity.followButton.getInverse()) {
			activity.followUser();
		} else {
			activity.blockUser();
		}
	}
}
