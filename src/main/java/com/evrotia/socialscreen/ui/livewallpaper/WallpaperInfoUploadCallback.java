/*
 * Final stage of the editor's upload chain. Success reads the response map, reports the share,
 * sets shareReady for WallpaperChangeReceiver and opens the wallpaper detail. Failure clears the
 * uploading flag, shows a toast, applies the wallpaper locally and closes the dialog. onObject
 * handles an appeal-status object: it ends the upload and picks a complaint dialog by status.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.UserAppealModel;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultObjectNetListener;

import java.util.Map;

class WallpaperInfoUploadCallback extends DefaultObjectNetListener {
	final LiveWallpaperEditorActivity activity;

	WallpaperInfoUploadCallback(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpAction action, int errorCode) {

		SupLog.info("壁纸信息上传失败");
		activity.uploading = false;
		Toast.makeText(activity,
				activity.getResources().getString(StringResources.tip_upload_unsuccessfully), Toast.LENGTH_SHORT)
				.show();
		activity.applyWallpaper();
		activity.dismissUploadDialog();
	}

	@Override
	public void onSuccess(HttpAction action, Object data) {
		SupLog.info("壁纸信息上传成功");
		// Both map values are cast to Long, so any non-null entry of another type throws a
		// ClassCastException.
		Long id = (Long) ((Map) data).get("id");
		activity.wallpaperId = (Long) ((Map) data).get("count");
		activity.reportShareResult(id);
		activity.shareReady = true;
		activity.openWallpaperDetail();
	}


	@Override
	public void onObject(Object data) {
		activity.uploading = false;
		UserAppealModel appealModel = (UserAppealModel) data;
		activity.dismissUploadDialog();
		if (appealModel != null) {
			// Statuses 0, 2 and 3 open the complaint dialog and 1 opens the already-complained
			// dialog. Any other status, or a null model, only ends the upload and dismisses the
			// dialog.
			if (appealModel.getStatus() == 0 || appealModel.getStatus() == 2) {
				activity.showComplaintDialog();
			} else if (appealModel.getStatus() == 1) {
				activity.showComplaintAlreadyDialog();
			} else if (appealModel.getStatus() == 3) {
				activity.showComplaintDialog();
			}
		}
	}
}
