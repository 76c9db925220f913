package com.evrotia.socialscreen.livewallpaper;

import com.go.gl.widget.GLAbsListView;
import com.nostra13.universalimageloader.core.ImageLoader;

class WallpaperScrollListener implements GLAbsListView.OnScrollListener {
	final GLWallpaperListView listView;
	
	WallpaperScrollListener(GLWallpaperListView view) {
		this.listView = view;
	}

	@Override
	public void onScrollStateChanged(GLAbsListView arg0, int scrollState) {
		// Calls e() while the list is dragged or flung and f() once it settles to idle.
		switch (scrollState) {
		case GLAbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case GLAbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader.getInstance().e();
			break;
		case GLAbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().f();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(GLAbsListView arg0, int arg1, int arg2, int arg3) {
	}
}
