/*
 * When the discovery fragment's dialog is dismissed, animates the fragment's arrow view to a
 * rotationX of 0 degrees.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.DialogInterface;

class DiscoveryDialogDismissListener implements DialogInterface.OnDismissListener
{
	final DiscoveryLiveWallpaperFragment	fragment;

	DiscoveryDialogDismissListener(DiscoveryLiveWallpaperFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		fragment.arrowView.animate().rotationX(0f);
	}
}
