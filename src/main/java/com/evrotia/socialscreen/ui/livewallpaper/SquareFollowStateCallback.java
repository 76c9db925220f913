/*
 * Records a follow request's outcome on the square detail screen: success and failure set
 * followButton.setSuccess and activity.pendingFavorite to the same value, which the animation
 * listener reads when its animation ends.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class SquareFollowStateCallback extends DefaultNetListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareFollowStateCallback(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		activity.followButton.setSuccess(true);
		activity.pendingFavorite = true;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		activity.followButton.setSuccess(false);
		activity.pendingFavorite = false;
	}
}
