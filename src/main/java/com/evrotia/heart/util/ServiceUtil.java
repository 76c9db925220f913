package com.evrotia.heart.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import java.util.List;

public class ServiceUtil {
    /**
     * Determine if the service is running.
     * @param className the fully-qualified class name of the service
     * @param context
     * @return {@code true} if the service is running.
     */
	public static boolean isServiceRunning(String className, Context context) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are checked, so a service past that limit reports
		// false.
		List<RunningServiceInfo> services = am.getRunningServices(100);
		for (ActivityManager.RunningServiceInfo service : services) {
			// Matches the exact fully-qualified name. A null className throws
			// NullPointerException.
			if (className.equals(service.service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
