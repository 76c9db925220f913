/*
 * Listens for the system wallpaper-changed broadcast while the editor is open. Once the upload
 * chain has marked the share ready, it closes the upload dialog and shows a notice that cannot be
 * cancelled. The notice's only button returns RESULT_OK and finishes the editor. Other actions,
 * and changes that arrive before shareReady is set, are ignored.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class WallpaperChangeReceiver extends BroadcastReceiver {
	final LiveWallpaperEditorActivity activity;

	WallpaperChangeReceiver(LiveWallpaperEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_WALLPAPER_CHANGED)) {
			// WallpaperInfoUploadCallback sets shareReady on success and it is cleared below, so
			// the notice appears once per successful upload.
			if (activity.shareReady) {
				LiveWallpaperHelper.setBombAvailable(activity, false);
				activity.dismissUploadDialog();
				LiveWallpaperHelper.setBombAvailable(activity, false);
				// The message template is filled with wallpaperId as text;
				// WallpaperInfoUploadCallback takes that value from the response's count entry.
				CustomDialogFragment dialog = CustomDialogFragment
						.newInstance()
						.setMessage(
								String.format(
										activity.getResources().getString(
												StringResources.live_wallpaper_change_people_count),
										activity.wallpaperId + ""))
						.setTitle(activity.getResources().getString(StringResources.notice))
						.setOkButton(
								activity.getResources().getString(
										StringResources.ensure_publish_a_boom_success_dialog),
								new BoomDialogClickListener(this))
						.hideCancelButton();
				dialog.setCancelable(false);
				dialog.show(activity.getFragmentManager(), "BoomDialog");
				activity.uploading = false;
				activity.shareReady = false;
			}
		}
	}
}
