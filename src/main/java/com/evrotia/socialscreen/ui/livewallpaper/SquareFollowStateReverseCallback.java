/*
 * Records a follow-state request's outcome on the square detail screen: activity.pendingFavorite
 * is written before followButton.setSuccess, so the flag already holds the result when setSuccess
 * runs.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class SquareFollowStateReverseCallback extends DefaultNetListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareFollowStateReverseCallback(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		activity.pendingFavorite = true;
		activity.followButton.setSuccess(true);
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		activity.pendingFavorite = false;
		activity.followButton.setSuccess(false);
	}
}
