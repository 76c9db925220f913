/*
 * Scroll listener for GLWallpaperListView that drives the shared ImageLoader instance from the
 * list's scroll state.
 */
package com.evrotia.socialscreen.livewallpaper;

import com.go.gl.widget.GLAbsListView;
import com.nostra13.universalimageloader.core.ImageLoader;

class WallpaperScrollListener implements GLAbsListView.OnScrollListener {
	final GLWallpaperListView listView;
	
	WallpaperScrollListener(GLWallpaperListView view) {
		this.listView = view;
	}

	@Override
	public void onScrollStateChanged(GLAbsListView view, int scrollState) {
		// Pauses loading while the list is dragged or flung and resumes it once it settles to idle.
		switch (scrollState) {
		case GLAbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case GLAbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// The pause applies to the ImageLoader singleton as a whole, holding back all of its
			// display tasks, not only this list's.
			ImageLoader.getInstance().pause();
			break;
		case GLAbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		// Any other state leaves the loader as it is.
		default:
			break;
		}
	}

	@Override
	public void onScroll(GLAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
