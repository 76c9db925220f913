/*
 * Click handler that passes the detail activity's current message to MediaUtil.saveMessageImage.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.util.MediaUtil;

class ShareClickListener implements View.OnClickListener {

    final LiveWallpaperDetail1Activity activity;

    ShareClickListener(LiveWallpaperDetail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaUtil.saveMessageImage(activity, activity.message);
    }
}
