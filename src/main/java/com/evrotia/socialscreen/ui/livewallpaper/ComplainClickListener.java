/*
 * Opens the complaint screen from the wallpaper editor on a tap. The editor is not finished, so
 * the user returns to it afterwards.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Intent;
import android.view.View;

import com.evrotia.heart.ui.livewallpaper.appeal.ComplainActivity;

class ComplainClickListener implements View.OnClickListener {
	final LiveWallpaperEditorActivity activity;

	ComplainClickListener(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ComplainActivity.class);
		activity.startActivity(intent);
	}
}
