/*
 * Runnable that loads the detail's wallpaper into the activity's wallpaper view, passing the
 * progress and load-failure views, then makes the activity handle reload clicks.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

class FavoriteDetailInitTask implements Runnable {
    final FavoriteLiveWallpaperDetailActivity activity;

    FavoriteDetailInitTask(FavoriteLiveWallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.wallpaperView.loadWallpaper(activity.detail.getWallpaper(),
                activity.progressView, activity.loadFailLayout);
        activity.reloadView.setOnClickListener(activity);
    }
}
