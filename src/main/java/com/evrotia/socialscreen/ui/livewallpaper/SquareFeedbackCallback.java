/*
 * Handles the result of a wallpaper feedback request on the square detail screen. Both outcomes
 * show a toast and dismiss the shared progress dialog through UiHelper. On success, if this
 * screen's wallpaper has the same id as the detail LiveWallpaperHelper currently holds, the
 * set-wallpaper broadcast is sent.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.R;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class SquareFeedbackCallback extends DefaultNetListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareFeedbackCallback(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		Toast.makeText(activity,
				activity.getResources().getString(R.string.tip_feedback),
				Toast.LENGTH_SHORT).show();
		UiHelper.dismissDialog();
		if (LiveWallpaperHelper.getWallpaperDetail(activity) != null
				&& activity.wallpaperDetail.getId().equals(LiveWallpaperHelper.getWallpaperDetail(activity).getId()))
		{
			LiveWallpaperHelper.broadcastSetWallpaper(activity);
		}
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		Toast.makeText(activity,
				activity.getResources().getString(R.string.tip_network_error),
				Toast.LENGTH_SHORT).show();
		UiHelper.dismissDialog();
	}
}
