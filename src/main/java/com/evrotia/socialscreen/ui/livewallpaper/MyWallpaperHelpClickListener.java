/*
 * Click listener for the my live wallpaper screen that starts the login flow through
 * ContactLoginHelper, using the held activity as the context.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class MyWallpaperHelpClickListener implements android.view.View.OnClickListener {
    final MyLiveWallpaperActivity activity;
    
    MyWallpaperHelpClickListener(MyLiveWallpaperActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
    	ContactLoginHelper.startLogin(activity);
    }
}
