/*
 * Click listener whose handler does nothing; setting it on a view makes the view clickable and
 * consumes its taps.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class SquareNoOpClickListener implements View.OnClickListener
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareNoOpClickListener(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}
}
