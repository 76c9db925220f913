/*
 * Click listener bound to the my live wallpaper activity whose onClick body is empty, so clicks on
 * its view have no effect.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class MyWallpaperNoOpClickListener implements android.view.View.OnClickListener {
    final MyLiveWallpaperActivity activity;
    
    MyWallpaperNoOpClickListener(MyLiveWallpaperActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
    	//不做任务操作
    }
}
