package com.evrotia.socialscreen.ui.livewallpaper;

/**
 * 刷新
 *
 */
public interface LiveWallpaperRefreshable {

	/**
	 * 刷新
	 */
	public void refresh();
}
