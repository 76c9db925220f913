/*
 * Opens the my-following screen from the discovery fragment and then dismisses the fragment's more
 * dialog, in that order.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Intent;
import android.view.View;

import com.evrotia.socialscreen.ui.contact.MyFollowingActivity;

class DiscoveryMyFollowingClickListener implements View.OnClickListener
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryMyFollowingClickListener(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.startActivity(new Intent(fragment.getActivity(),
				MyFollowingActivity.class));
		fragment.moreDialog.dismiss();
	}
}
