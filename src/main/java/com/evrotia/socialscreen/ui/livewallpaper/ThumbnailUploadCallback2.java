/*
 * Handles the thumbnail upload result for the share activity. Success stores the returned URL in
 * thumbnailUrl and calls uploadWallpaper. Failure clears uploading, shows the failed-upload toast,
 * calls applyWallpaperOnce and dismisses the upload dialog, the same steps
 * WallpaperUploadCallback2 and WallpaperInfoUploadCallback2 take on failure.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class ThumbnailUploadCallback2 implements NetListener<String>
{
    final LiveWallpaperShareActivity shareActivity;

    ThumbnailUploadCallback2(LiveWallpaperShareActivity activity)
    {
        shareActivity = activity;
    }

    public void onFailure(HttpAction action, int errorCode)
    {
        SupLog.info("\u7f29\u7565\u56fe\u4e0a\u4f20\u5931\u8d25");
        shareActivity.uploading = false;
        Toast.makeText(shareActivity, shareActivity.getResources().getString(StringResources.tip_upload_unsuccessfully), Toast.LENGTH_SHORT).show();
        shareActivity.applyWallpaperOnce();
        shareActivity.dismissUploadDialog();
    }

    public void onSuccess(HttpAction action, String url)
    {
        SupLog.info((new StringBuilder()).append("\u7f29\u7565\u56fe\u4e0a\u4f20\u6210\u529f=>").append(url).toString());
        shareActivity.thumbnailUrl = url;
        shareActivity.uploadWallpaper();
    }
}
