/*
 * Reacts to the follow button's progress animation on the square detail screen. Loading clears
 * pendingFavorite and sends a follow or unfollow depending on the button state; the follow
 * callbacks then set pendingFavorite for the end handler. After a successful follow it shows a
 * guide or following toast, increments the set count, and runs the broadcast, favourite and record
 * steps at most once each.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.R;
import com.evrotia.heart.ui.common.progresstextview.ProgressTextView2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class SquareFollowAnimationListener implements ProgressTextView2.AnimationListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareFollowAnimationListener(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd()
	{
		if (activity.pendingFavorite){
			if (activity.followButton.getInverse()){
				// Clearing followPrompted lets the guide toast show only on the first follow.
				if (activity.followPrompted){
					activity.followPrompted = false;
					Toast.makeText(
							activity,
							activity.getResources()
									.getString(
											R.string.guide_tips_first_follow),
							Toast.LENGTH_LONG).show();
				} else{
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.tip_following)
									+ activity.wallpaperDetail.getBase()
											.getDisplayName(),
							Toast.LENGTH_SHORT).show();
				}
				activity.incrementSetCount();
				// wallpaperSetDone keeps the broadcast and addFavorite to one run per activity,
				// even across repeated follow toggles.
				if (!activity.wallpaperSetDone){
					LiveWallpaperHelper.broadcastWallpaperDetail(activity,
							activity.wallpaperDetail);
					activity.wallpaperSetDone = true;
					activity.addFavorite();
				}
				// followRequested is set before recordSetWallpaper, so a second follow cannot
				// record again until the flag is cleared.
				if (!activity.followedBefore && !activity.followRequested){
					activity.followRequested = true;
					activity.recordSetWallpaper();
				}
			} else{
				Toast.makeText(
						activity,
						activity.getResources()
								.getString(R.string.tip_unfollow)
								+ activity.wallpaperDetail.getBase()
										.getDisplayName(), Toast.LENGTH_SHORT)
						.show();
			}
		} else{
			Toast.makeText(activity,
					activity.getResources().getString(R.string.tip_network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAnimationLoading()
	{
		activity.pendingFavorite = false;
		if (!activity.followButton.getInverse()){
			activity.followUser();
		} else{
			activity.unfollowUser();
		}
	}
}
