/*
 * Deferred step for the current-wallpaper detail screen: it starts loading the activity's
 * wallpaper with its progress and failure views, then routes reload taps to the activity.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

class CurrentWallpaperDetailRunnable implements Runnable {
	final CurrentLiveWallpaperDetailActivity activity;

	CurrentWallpaperDetailRunnable(CurrentLiveWallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.wallpaperView.loadWallpaper(activity.wallpaperBean, activity.progressView, activity.loadFailLayout);
		activity.reloadView.setOnClickListener(activity);
	}
}
