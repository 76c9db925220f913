/*
 * Asks ActivityManager whether the device is flagged as low-RAM; preloading is enabled only when
 * it is not.
 */
package com.evrotia.golauncher;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 运行环境的判断
 */
public class LauncherEnv {
	/** 内存不紧张的设备上预先准备模糊壁纸等资源 */
	public static boolean isPreloadEnabled() {
		ActivityManager am = (ActivityManager) AppGlobals.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		return !am.isLowRamDevice();
	}
}
