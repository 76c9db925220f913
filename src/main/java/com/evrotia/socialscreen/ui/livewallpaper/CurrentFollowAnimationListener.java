/*
 * Reacts to the follow button's progress animation on the current-wallpaper detail screen. When
 * loading starts it clears activity.pendingFlag and sends a follow, or in the inverse state calls
 * loadTargetInfo. The network callbacks then set pendingFlag, and the end handler reads it to show
 * a following, unfollow or network-error toast.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.R;
import com.evrotia.heart.ui.common.progresstextview.ProgressTextView2;

class CurrentFollowAnimationListener implements ProgressTextView2.AnimationListener
{
	final CurrentLiveWallpaperDetailActivity	activity;

	CurrentFollowAnimationListener(CurrentLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd()
	{
		// A false pendingFlag means no success was reported after loading began, so the error
		// toast is shown whatever the button state.
		if (activity.pendingFlag){
			if (activity.followButton.getInverse()){
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.tip_following)
								+ activity.contact.getDisplayName(),
						Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(
						activity,
						activity.getResources().getString(R.string.tip_unfollow)
								+ activity.contact.getDisplayName(),
						Toast.LENGTH_SHORT).show();
			}
		} else{
			Toast.makeText(activity,
					activity.getResources()
							.getString(R.string.tip_network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAnimationLoading()
	{
		activity.pendingFlag = false;
		if (!activity.followButton.getInverse()){
			activity.followUser();
		} else{
			// In the inverse state loadTargetInfo sends the unfollow request.
			activity.loadTargetInfo();
		}
	}
}
