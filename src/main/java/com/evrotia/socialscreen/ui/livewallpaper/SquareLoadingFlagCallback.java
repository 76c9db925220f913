/*
 * Handles a request's result on the square detail screen. Success sets followedBefore and failure
 * clears it, and both reset followRequested, the two flags the follow animation listener checks
 * before calling recordSetWallpaper.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class SquareLoadingFlagCallback extends DefaultNetListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareLoadingFlagCallback(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		activity.followedBefore = true;
		activity.followRequested = false;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		activity.followedBefore = false;
		activity.followRequested = false;
	}
}
