/*
 * Click handler that forwards a tap in the wallpaper editor to openShareActivity and adds no logic
 * of its own.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class EditorActionClickListener implements View.OnClickListener {
	final LiveWallpaperEditorActivity activity;

	EditorActionClickListener(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openShareActivity();
	}
}
