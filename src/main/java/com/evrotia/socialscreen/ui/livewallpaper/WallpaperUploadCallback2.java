/*
 * Handles the result of uploading the wallpaper file for the share activity. Success stores the
 * returned URL in wallpaperUrl and calls submitWallpaper. Failure clears uploading, shows the
 * failed-upload toast, calls applyWallpaperOnce and dismisses the upload dialog.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class WallpaperUploadCallback2 implements NetListener<String>
{
    final LiveWallpaperShareActivity shareActivity;

    WallpaperUploadCallback2(LiveWallpaperShareActivity activity)
    {
        shareActivity = activity;
    }

    public void onFailure(HttpAction action, int errorCode)
    {
        SupLog.info("\u58c1\u7eb8\u4e0a\u4f20\u5931\u8d25");
        shareActivity.uploading = false;
        Toast.makeText(shareActivity, shareActivity.getResources().getString(StringResources.tip_upload_unsuccessfully), Toast.LENGTH_SHORT).show();
        shareActivity.applyWallpaperOnce();
        shareActivity.dismissUploadDialog();
    }

    public void onSuccess(HttpAction action, String url)
    {
        SupLog.info((new StringBuilder()).append("\u58c1\u7eb8\u4e0a\u4f20\u6210\u529f=>").append(url).toString());
        shareActivity.wallpaperUrl = url;
        shareActivity.submitWallpaper();
    }
}
