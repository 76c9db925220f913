/*
 * Click listener tied to the share activity whose onClick body is empty, so clicks on its view
 * have no effect.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class ShareNoOpClickListener implements android.view.View.OnClickListener
{
    final LiveWallpaperShareActivity shareActivity;

    ShareNoOpClickListener(LiveWallpaperShareActivity activity)
    {
        shareActivity = activity;
    }

    public void onClick(View view)
    {
    }
}
