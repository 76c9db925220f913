/*
 * Records a follow request's outcome on the current-wallpaper screen: success and failure set both
 * followButton.setSuccess and activity.pendingFlag to the same value, which the animation listener
 * reads when its animation ends.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class CurrentFollowStateCallback extends DefaultNetListener
{
	final CurrentLiveWallpaperDetailActivity	activity;

	CurrentFollowStateCallback(CurrentLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		activity.followButton.setSuccess(true);
		activity.pendingFlag = true;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		activity.followButton.setSuccess(false);
		activity.pendingFlag = false;
	}
}
