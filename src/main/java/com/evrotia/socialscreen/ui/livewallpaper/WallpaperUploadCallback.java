/*
 * Second stage of the editor's upload chain, run after the thumbnail upload. Success stores the
 * returned URL in wallpaperUrl and calls submitWallpaper for the next step. Failure matches the
 * thumbnail stage: clear uploading, show a toast, apply the wallpaper locally and dismiss the
 * dialog.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class WallpaperUploadCallback implements NetListener<String> {
	final LiveWallpaperEditorActivity activity;

	WallpaperUploadCallback(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode) {
		SupLog.info("壁纸上传失败");
		activity.uploading = false;
		Toast.makeText(activity,
				activity.getResources().getString(StringResources.tip_upload_unsuccessfully), Toast.LENGTH_SHORT)
				.show();
		activity.applyWallpaper();
		activity.dismissUploadDialog();
	}

	@Override
	public void onSuccess(HttpAction action, String url) {
		SupLog.info("壁纸上传成功=>" + url);
		activity.wallpaperUrl = url;
		activity.submitWallpaper();
	}
}
