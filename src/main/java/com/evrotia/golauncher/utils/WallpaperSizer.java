/*
 * Asks the wallpaper manager for a desired wallpaper size based on the screen size and
 * orientation.
 */
package com.evrotia.golauncher.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;

import com.evrotia.golauncher.device.DeviceUtils;

/**
 *  设置壁纸的尺寸大小
 * 
 */
public class WallpaperSizer {
	
	@SuppressLint("ServiceCast")
	public static void suggestWallpaperSize(Activity activity) {
		if (activity != null) {
			WallpaperManager wm = (WallpaperManager) activity.getSystemService(Activity.WALLPAPER_SERVICE);
			
			boolean isPort = DeviceUtils.isPortrait();
			int widthPixel = isPort ? DeviceUtils.getScreenWidth() : DeviceUtils.getScreenHeight();
			int heightPixel = isPort ? DeviceUtils.getScreenHeight() : DeviceUtils.getScreenWidth();
			
			// In landscape the width taken is getScreenHeight and it is doubled, so 1280 becomes
			// 2560; portrait keeps getScreenWidth as is.
			int rate = 2;
			if (isPort) {
				rate = 1;
			}
			
			// The fixed-height option replaces the height with 1920 in either orientation.
			if (LauncherConfig.useFixedWallpaperHeight()) {
				heightPixel = 1920;
			}
			
			int width = widthPixel * rate;
			
			try {
				wm.suggestDesiredDimensions(width, heightPixel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
