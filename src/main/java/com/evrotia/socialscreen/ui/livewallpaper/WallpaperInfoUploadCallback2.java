/*
 * Handles the response to submitting the wallpaper's details. Success reads id and count from the
 * result map, reports the share result with id, sets shareReady and calls openWallpaperDetail,
 * leaving UploadResultReceiver to finish once the wallpaper changes. onObject maps an appeal
 * status to a dialog, and onFailure runs the same recovery as the other upload callbacks.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.UserAppealModel;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultObjectNetListener;

import java.util.Map;

class WallpaperInfoUploadCallback2 extends DefaultObjectNetListener
{
    final LiveWallpaperShareActivity shareActivity;

    WallpaperInfoUploadCallback2(LiveWallpaperShareActivity activity)
    {
        super();
        shareActivity = activity;
    }

    public void onFailure(HttpAction action, int errorCode)
    {
        SupLog.info("\u58c1\u7eb8\u4fe1\u606f\u4e0a\u4f20\u5931\u8d25");
        shareActivity.uploading = false;
        Toast.makeText(shareActivity, shareActivity.getResources().getString(StringResources.tip_upload_unsuccessfully), Toast.LENGTH_SHORT).show();
        shareActivity.applyWallpaperOnce();
        shareActivity.dismissUploadDialog();
    }

    public void onObject(Object data)
    {
        shareActivity.uploading = false;
        UserAppealModel model = (UserAppealModel)data;
        shareActivity.dismissUploadDialog();
        // A null model shows nothing. Statuses 0, 2 and 3 show the complaint dialog, status 1 the
        // already-complained dialog, and any other status shows no dialog.
        if(model != null)
        {
            if(model.getStatus() == 0 || model.getStatus() == 2)
            {
                shareActivity.showComplaintDialog();
            } else
            if(model.getStatus() == 1)
            {
                shareActivity.showComplaintAlreadyDialog();
            } else
            if(model.getStatus() == 3)
            {
                shareActivity.showComplaintDialog();
            }
            return;
        } else
        {
            return;
        }
    }

    public void onSuccess(HttpAction action, Object data)
    {
        SupLog.info("\u58c1\u7eb8\u4fe1\u606f\u4e0a\u4f20\u6210\u529f");
        Long id = (Long)((Map)data).get("id");
        // wallpaperId is filled from the count entry; UploadResultReceiver later formats it into
        // the drifting notice.
        shareActivity.wallpaperId = (Long)((Map)data).get("count");
        shareActivity.reportShareResult(id);
        // Must be true before the wallpaper change broadcast arrives, or UploadResultReceiver
        // ignores that broadcast.
        shareActivity.shareReady = true;
        shareActivity.openWallpaperDetail();
    }
}
