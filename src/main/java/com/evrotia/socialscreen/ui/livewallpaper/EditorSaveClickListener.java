/*
 * Save-button handler for the editor. When the thumbnail or the screenshot is already saved, it
 * saves the wallpaper and then starts the upload; otherwise the tap does nothing.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class EditorSaveClickListener implements View.OnClickListener {
	final LiveWallpaperEditorActivity activity;

	EditorSaveClickListener(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.thumbnailSaved || activity.isScreenshotSaved()) {
			activity.saveWallpaper();
			activity.startUpload();
		}
	}
}
