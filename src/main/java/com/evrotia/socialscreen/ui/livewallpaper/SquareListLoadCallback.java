/*
 * On success, stores the response cast to a raw List as the square detail activity's favourite
 * wallpapers. A failure leaves the previous value in place.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.List;

class SquareListLoadCallback extends DefaultNetListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareListLoadCallback(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		activity.favoriteWallpapers = (List) response;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
	}
}
