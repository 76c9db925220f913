/*
 * Loads the detail activity's wallpaper into its wallpaper view, handing the progress and
 * load-failure views to loadWallpaper, then makes the activity the reload button's click listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

class DetailLoadRunnable
        implements Runnable
{
    final PublishedLiveWallpaperDetailActivity activity;

    DetailLoadRunnable(PublishedLiveWallpaperDetailActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.wallpaperView.loadWallpaper(activity.wallpaperDetail.getWallpaper(), activity.progressView, activity.loadFailLayout);
        activity.reloadView.setOnClickListener(activity);
    }
}
