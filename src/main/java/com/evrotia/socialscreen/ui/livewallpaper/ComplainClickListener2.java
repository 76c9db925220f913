/*
 * Opens ComplainActivity when its view is clicked, using the held LiveWallpaperShareActivity both
 * as the Intent's context and as the activity that starts it.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Intent;
import android.view.View;

import com.evrotia.heart.ui.livewallpaper.appeal.ComplainActivity;

class ComplainClickListener2 implements android.view.View.OnClickListener
{
    final LiveWallpaperShareActivity shareActivity;

    ComplainClickListener2(LiveWallpaperShareActivity activity)
    {
        shareActivity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(shareActivity, ComplainActivity.class);
        shareActivity.startActivity(intent);
    }
}
