/*
 * Maps a stored orientation setting to the activity's requested screen orientation, changing it
 * only when it differs.
 */
package com.evrotia.golauncher.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 按设置的屏幕方向类型（SettingConstants.screenOrientation：0横屏，1竖屏）设定桌面方向
 */
public class LauncherConfigurer {
	public static void apply(Activity activity, int gridType) {
		int orientation;
		switch (gridType) {
			case 0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case 1:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			// Any other value lets the system choose.
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
				break;
		}
		// Skipping an equal value avoids re-requesting the same orientation.
		if (activity.getRequestedOrientation() != orientation) {
			activity.setRequestedOrientation(orientation);
		}
	}
}
