/*
 * Runnable that loads the square detail activity's wallpaper into its wallpaper view, passing
 * along the progress and load-fail views. It then routes reload-view clicks to the activity.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

class SquareBindWallpaperTask implements Runnable
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareBindWallpaperTask(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.wallpaperView.loadWallpaper(activity.wallpaperDetail.getWallpaper(),
				activity.progressView, activity.loadFailLayout);
		activity.reloadView.setOnClickListener(activity);
	}
}
