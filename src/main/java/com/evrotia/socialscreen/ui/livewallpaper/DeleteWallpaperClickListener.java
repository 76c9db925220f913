/*
 * Handles the delete action chosen from a dialog on the favorite wallpaper detail screen. It
 * closes that dialog, then shows a confirm dialog whose OK button runs
 * DeleteWallpaperConfirmListener, which reaches the activity through this listener's field. Cancel
 * has no listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Dialog;
import android.view.View;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;

class DeleteWallpaperClickListener implements View.OnClickListener {
    final FavoriteLiveWallpaperDetailActivity activity;
    final Dialog dialog;

    DeleteWallpaperClickListener(FavoriteLiveWallpaperDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The passed dialog is closed first so it and the confirm dialog are never shown together.
        dialog.dismiss();

        SupportConfirmDialogFragment.newInstance()
                .setTitle(activity.getResources().getString(StringResources.title_delete_picture_dialog))
                .setMessage(StringResources.content_delete_picture_dialog)
                .setOkButton(StringResources.ensure_wallpaper_dialog,
                        new DeleteWallpaperConfirmListener(this))
                .setCancelButton(StringResources.cancel_wallpaper_dialog, null)
                .show(activity.getSupportFragmentManager(), "delete_wallpaper");
    }
}
