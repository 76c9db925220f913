/*
 * Classifies the device from the current configuration: a smallest width of 600dp or more counts
 * as a tablet in either orientation, and otherwise the orientation separates the two phone types.
 */
package com.evrotia.golauncher.util;

import android.content.res.Configuration;

import com.evrotia.golauncher.AppGlobals;

/**
 * 屏幕类型：1平板，3横屏手机，2竖屏手机
 */
public class ScreenSizeHelper {
	public static int getScreenSizeType() {
		Configuration config = AppGlobals.getContext().getResources().getConfiguration();
		if (config.smallestScreenWidthDp >= 600) {
			return 1;
		}
		// Example: a phone with a 411dp smallest width held sideways returns 3, and the same phone
		// held upright returns 2.
		return config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
	}
}
