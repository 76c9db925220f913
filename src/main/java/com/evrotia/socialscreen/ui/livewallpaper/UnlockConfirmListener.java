/*
 * Confirm handler for the login-unlock dialog in FavoriteWallpaperFragment. It starts the contact
 * login flow from the fragment's host activity.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class UnlockConfirmListener implements View.OnClickListener {
	final FavoriteWallpaperFragment fragment;

	UnlockConfirmListener(FavoriteWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ContactLoginHelper.startLogin(fragment.getActivity());
	}
}
