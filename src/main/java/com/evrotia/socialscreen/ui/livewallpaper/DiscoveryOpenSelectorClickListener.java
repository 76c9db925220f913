/*
 * Click handler that opens the live wallpaper selector with the clicked view's context, passing 23
 * as the source value to startFromSource.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.livewallpaper.LiveWallpaperSelectorActivity;

class DiscoveryOpenSelectorClickListener implements View.OnClickListener
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryOpenSelectorClickListener(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		LiveWallpaperSelectorActivity.startFromSource(v.getContext(), 23);
	}
}
