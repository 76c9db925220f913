/*
 * Click listener for the current live wallpaper detail screen that holds that activity, but its
 * onClick body is empty, so a click triggers nothing.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class CurrentDetailNoOpClickListener implements View.OnClickListener {
    final CurrentLiveWallpaperDetailActivity detailActivity;

    CurrentDetailNoOpClickListener(CurrentLiveWallpaperDetailActivity activity)
    {
        detailActivity = activity;
    }

    public void onClick(View view)
    {
    }
}
