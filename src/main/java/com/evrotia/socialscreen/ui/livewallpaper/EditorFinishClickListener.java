/*
 * Click handler that only finishes the wallpaper editor, unlike BoomDialogClickListener, which
 * sets RESULT_OK first.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class EditorFinishClickListener implements View.OnClickListener {
	final LiveWallpaperEditorActivity activity;

	EditorFinishClickListener(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
