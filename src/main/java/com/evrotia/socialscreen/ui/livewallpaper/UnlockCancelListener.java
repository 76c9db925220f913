/*
 * Cancel handler for the login-unlock dialog in FavoriteWallpaperFragment. Its onClick is empty,
 * so cancelling triggers nothing extra.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class UnlockCancelListener implements View.OnClickListener {
	final FavoriteWallpaperFragment fragment;

	UnlockCancelListener(FavoriteWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

	}
}
