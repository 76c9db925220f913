/*
 * Click handler on the discovery fragment that starts the login flow through ContactLoginHelper,
 * using the fragment's host activity as context.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class DiscoveryLoginClickListener implements View.OnClickListener
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryLoginClickListener(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ContactLoginHelper.startLogin(fragment.getActivity());
	}
}
