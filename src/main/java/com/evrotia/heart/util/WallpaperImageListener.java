package com.evrotia.heart.util;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import com.evrotia.heart.ui.livewallpaper.EmptyImageLoadingListener;

import java.io.IOException;

/**
 * Every bitmap that finishes loading becomes the system wallpaper for owner.context. A failed set
 * is only printed.
 */
class WallpaperImageListener extends EmptyImageLoadingListener {
	
	final LauncherHolder owner;

	WallpaperImageListener(LauncherHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		com.nostra13.universalimageloader.core.ImageLoader.a().a(imageUri, owner.imageSize, owner.displayOptions,
				this);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			WallpaperManager.getInstance(owner.context).setBitmap(loadedImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
