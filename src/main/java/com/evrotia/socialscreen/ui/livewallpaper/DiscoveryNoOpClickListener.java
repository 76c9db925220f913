/*
 * Click listener whose handler does nothing; setting it on a view makes the view clickable and
 * consumes its taps.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class DiscoveryNoOpClickListener implements View.OnClickListener
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryNoOpClickListener(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
	}
}
