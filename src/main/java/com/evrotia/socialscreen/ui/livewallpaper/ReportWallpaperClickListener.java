/*
 * Handles the report action in the same way as the delete flow: it closes the given dialog, then
 * shows a report confirm dialog whose OK button runs ReportWallpaperConfirmListener. Cancel has no
 * listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Dialog;
import android.view.View;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;

class ReportWallpaperClickListener implements View.OnClickListener {
    final FavoriteLiveWallpaperDetailActivity activity;
    final Dialog dialog;

    ReportWallpaperClickListener(FavoriteLiveWallpaperDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Unlike the delete dialog, the title is passed here as a resource id rather than as a
        // resolved string.
        SupportConfirmDialogFragment.newInstance()
                .setTitle(StringResources.title_report_wallpaper_dialog)
                .setMessage(StringResources.content_report_wallpaper_dialog)
                .setOkButton(StringResources.ensure_wallpaper_dialog,
                        new ReportWallpaperConfirmListener(this))
                .setCancelButton(StringResources.cancel_wallpaper_dialog, null)
                .show(activity.getSupportFragmentManager(), "report_wallpaper");
    }
}
