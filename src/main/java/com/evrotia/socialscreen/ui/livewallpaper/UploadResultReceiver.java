/*
 * Ends the share flow once the system reports a wallpaper change after a successful upload. It
 * first dismisses the upload dialog, then picks an ending from the upload type and a first-success
 * flag. A drifting upload turns bomb availability off and shows a notice with wallpaperId
 * formatted into it. A first normal upload shows a success dialog. Any later upload shows a toast,
 * returns RESULT_OK and finishes. The OK buttons of both dialogs also set RESULT_OK and finish the
 * activity.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class UploadResultReceiver extends BroadcastReceiver
{
    final LiveWallpaperShareActivity shareActivity;

    UploadResultReceiver(LiveWallpaperShareActivity activity)
    {
        super();
        shareActivity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Acts only on WALLPAPER_CHANGED while shareReady is true.
        // WallpaperInfoUploadCallback2.onSuccess sets shareReady, and it is cleared at the end here,
        // so each upload is handled once.
        if(!intent.getAction().equals("android.intent.action.WALLPAPER_CHANGED") || !shareActivity.shareReady)
        {
            return;
        }
        shareActivity.dismissUploadDialog();
        if(shareActivity.uploadType == VoWallpaperDetail.UploadWallpaperType.drifting)
        {
            LiveWallpaperHelper.setBombAvailable(shareActivity, false);
            // String.valueOf turns the Long into text, so a null wallpaperId prints as "null"
            // instead of throwing.
            CustomDialogFragment boomDialog = CustomDialogFragment.newInstance().
            setMessage(String.format(shareActivity.getResources().getString(StringResources.live_wallpaper_change_people_count), new Object[] {
                (new StringBuilder()).append("").append(String.valueOf(shareActivity.wallpaperId)).toString()
            })).
            setTitle(shareActivity.getResources().getString(StringResources.notice)).
            setOkButton(shareActivity.getResources().getString(StringResources.ensure_publish_a_boom_success_dialog), new ShareDialogCloseListener(this)).hideCancelButton();
            // Not cancelable, so the OK button, which sets RESULT_OK and finishes, is the only way
            // out.
            boomDialog.setCancelable(false);
            boomDialog.show(shareActivity.getFragmentManager(), "BoomDialog");
        } else
        if(LiveWallpaperHelper.isWallpaperUploadSuccessFirst(shareActivity))
        {
            SupportConfirmDialogFragment successDialog = SupportConfirmDialogFragment.newInstance().
            setTitle(shareActivity.getResources().getString(StringResources.title_share_success_dialog)).
            setMessage(shareActivity.getResources().getString(StringResources.content_share_success_dialog)).hideCancelButton().setOkButton(shareActivity.getResources().getString(StringResources.ensure__share_success_dialog), new ShareSuccessCloseListener(this));
            successDialog.setCancelable(false);
            successDialog.show(shareActivity.getSupportFragmentManager(), "upload_success");
            // Cleared right after showing, so only the first successful upload gets this dialog;
            // later uploads take the toast branch.
            LiveWallpaperHelper.setWallpaperUploadSuccessFirst(shareActivity, false);
        } else
        {
            Toast.makeText(shareActivity, shareActivity.getResources().getString(StringResources.tip_upload_successfully), Toast.LENGTH_SHORT).show();
            shareActivity.setResult(Activity.RESULT_OK);
            shareActivity.finish();
        }
        // uploading stays set from the upload until this broadcast is handled, and is cleared
        // whichever branch ran.
        shareActivity.uploading = false;
        shareActivity.shareReady = false;
    }
}
