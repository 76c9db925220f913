/*
 * Click handler for the wallpaper editor whose onClick is empty, so a view given this listener
 * reacts to no tap.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class EditorNoOpClickListener implements View.OnClickListener {
	final LiveWallpaperEditorActivity activity;

	EditorNoOpClickListener(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
