/*
 * Updates the set count shown on the square detail screen from a refreshed wallpaper detail. The
 * local count is only ever raised to the server value. When from is 22, it also reapplies the
 * wallpaper if it is the current one and updates savedDetail. On failure the count view shows a
 * reload text and routes its clicks to the activity.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class SquareSetCountCallback extends DefaultNetListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareSetCountCallback(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		// A local count of 5 and a response of 7 give 7, while a response of 4 keeps 5.
		if (activity.wallpaperDetail.getSetCount() < ((VoWallpaperDetail) response).getSetCount()){
			activity.wallpaperDetail.setSetCount(((VoWallpaperDetail) response)
					.getSetCount());
			if (activity.from == 22){
				VoWallpaperDetail currentDetail = LiveWallpaperHelper
						.getWallpaperDetail(activity);
				if (currentDetail != null && activity.wallpaperDetail.getId()
						.equals(currentDetail.getId())){
					LiveWallpaperHelper.applyWallpaper(activity, "",
							activity.wallpaperDetail, null, "", "", false);
				}
				if (activity.savedDetail != null){
					activity.savedDetail.setSetCount(((VoWallpaperDetail) response)
							.getSetCount());
				}
			}
		}
		activity.countView.setText("" + activity.wallpaperDetail.getSetCount());
		// After a successful load, taps on the count no longer reach the activity.
		activity.countView.setOnClickListener(null);
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
		activity.countView.setText(activity.getResources().getString(
				R.string.count_reload));
		activity.countView.setOnClickListener(activity);
	}
}
