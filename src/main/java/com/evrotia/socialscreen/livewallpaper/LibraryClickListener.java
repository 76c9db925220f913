/*
 * Click handler for the library view's button; it opens the wallpaper selector from the library
 * view's context.
 */
package com.evrotia.socialscreen.livewallpaper;

import com.go.gl.view.GLView;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class LibraryClickListener implements GLView.OnClickListener {
	final GLLiveWallpaperLibraryView view;
	
	LibraryClickListener(GLLiveWallpaperLibraryView view){
		this.view = view;
	}

	@Override
	public void onClick(GLView v) {
		LiveWallpaperHelper.openSelector(view.getContext());
	}
}
