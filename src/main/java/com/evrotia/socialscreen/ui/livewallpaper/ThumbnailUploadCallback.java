/*
 * First stage of the editor's upload chain. On success the thumbnail URL is stored and
 * uploadWallpaper starts the next stage. On failure the uploading flag is cleared, an error toast
 * is shown, the wallpaper is still applied locally and the upload dialog is dismissed.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class ThumbnailUploadCallback implements NetListener<String> {
	final LiveWallpaperEditorActivity activity;

	ThumbnailUploadCallback(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode) {
		SupLog.info("缩略图上传失败");
		activity.uploading = false;
		Toast.makeText(activity,
				activity.getResources().getString(StringResources.tip_upload_unsuccessfully), Toast.LENGTH_SHORT).show();
		activity.applyWallpaper();
		activity.dismissUploadDialog();
	}

	@Override
	public void onSuccess(HttpAction action, String url) {
		SupLog.info("缩略图上传成功=>" + url);
		activity.thumbnailUrl = url;
		activity.uploadWallpaper();
	}
}
