/*
 * Copies the editor's wallpaper file to its screenshot file in the background, then passes that
 * path to MediaUtil.insertImage. The flags are set on the UI thread around the work:
 * screenshotTaken true and saving false before, the reverse after. An exception in either step is
 * only printed, and the flags are still reset afterwards.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.os.AsyncTask;

import com.evrotia.heart.util.FileUtil;
import com.evrotia.heart.util.MediaUtil;

class WallpaperSaveTask extends AsyncTask {
	final LiveWallpaperEditorActivity activity;
	WallpaperSaveTask(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			FileUtil.copyFile(activity.wallpaperFile, activity.screenshotFile);
			MediaUtil.insertImage(activity, activity.screenshotFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.screenshotTaken = true;
		activity.saving = false;
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		activity.saving = true;
		activity.screenshotTaken = false;
	}
}
