/*
 * Image-loading listener that sets each completed image as the system wallpaper, using the context
 * of the owning WallpaperHelper.
 */
package com.evrotia.heart.util;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import com.evrotia.heart.ui.livewallpaper.EmptyImageLoadingListener;

import java.io.IOException;

class WallpaperImageListener extends EmptyImageLoadingListener {
	
	final WallpaperHelper owner;

	WallpaperImageListener(WallpaperHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			// An IOException from setting the wallpaper is only printed, so the caller is not told
			// that the wallpaper was left unchanged.
			WallpaperManager.getInstance(owner.context).setBitmap(loadedImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
