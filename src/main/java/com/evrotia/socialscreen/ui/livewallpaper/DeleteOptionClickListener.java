/*
 * Turns a tap on the delete option into a confirmation step. It closes the options dialog it was
 * given, then shows a confirm dialog whose OK button runs DeleteConfirmClickListener and whose
 * cancel button has no listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Dialog;
import android.view.View;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;

class DeleteOptionClickListener
        implements android.view.View.OnClickListener
{
    /**
     * Package-visible because DeleteConfirmClickListener reads activity through this object.
     */
    final PublishedLiveWallpaperDetailActivity activity;
    final Dialog dialog;

    DeleteOptionClickListener(PublishedLiveWallpaperDetailActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Dismissed first so the options dialog does not stay open beneath the confirmation.
        dialog.dismiss();
        SupportConfirmDialogFragment.newInstance().setTitle(activity.getResources().getString(StringResources.title_delete_picture_dialog))
                .setMessage(StringResources.content_delete_picture_dialog)
                .setOkButton(StringResources.ensure_wallpaper_dialog, new DeleteConfirmClickListener(this))
                .setCancelButton(StringResources.cancel_wallpaper_dialog, null)
                .show(activity.getSupportFragmentManager(), "delete_wallpaper");
    }
}
