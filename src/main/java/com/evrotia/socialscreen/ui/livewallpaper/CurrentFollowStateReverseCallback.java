/*
 * Records a follow-state request's outcome on the current-wallpaper screen: activity.pendingFlag
 * is written before followButton.setSuccess, so the flag already holds the result when setSuccess
 * runs.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class CurrentFollowStateReverseCallback extends DefaultNetListener
{
	final CurrentLiveWallpaperDetailActivity	activity;

	CurrentFollowStateReverseCallback(CurrentLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		activity.pendingFlag = true;
		activity.followButton.setSuccess(true);
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		activity.pendingFlag = false;
		activity.followButton.setSuccess(false);
	}
}
