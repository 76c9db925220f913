/*
 * Click handler on the square detail screen that ignores the clicked view and starts the login
 * flow through ContactLoginHelper, with the activity as context.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class SquareLoginClickListener implements View.OnClickListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareLoginClickListener(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ContactLoginHelper.startLogin(activity);
	}
}
