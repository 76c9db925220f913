/*
 * Handles the report option in a square detail dialog by first closing that dialog. A signed-out
 * user then gets the unlock dialog. Otherwise a support-library confirm dialog tagged
 * "report_wallpaper" opens, and its OK button runs SquareReportConfirmListener while its cancel
 * button has no listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Dialog;
import android.view.View;

import com.evrotia.heart.R;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;

class SquareReportClickListener implements View.OnClickListener
{
	final Dialog						dialog;
	final SquareLiveWallpaperDetailActivity	activity;

	SquareReportClickListener(SquareLiveWallpaperDetailActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		if (!AccountManager.getInstance().isLoggedIn()){
			activity.showUnlockDialog();
		} else{
			SupportConfirmDialogFragment.newInstance()
					.setTitle(R.string.title_report_wallpaper_dialog)
					.setMessage(R.string.content_report_wallpaper_dialog)
					.setOkButton(R.string.ensure_wallpaper_dialog,
							new SquareReportConfirmListener(this))
					.setCancelButton(R.string.cancel_wallpaper_dialog, null).show(
							activity.getSupportFragmentManager(), "report_wallpaper");
		}
	}
}
