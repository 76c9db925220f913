/*
 * Singleton built on the application context. It reports used memory as total minus available,
 * using the two methods inherited from LauncherHelper, and it opens the system app-details screen
 * for an app's package.
 */
package com.evrotia.golauncher.trigger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;

/**
 * 系统内存信息（KB），以及打开应用的系统详情页
 */
public class MemoryMonitor extends LauncherHelper {
	private static MemoryMonitor instance;

	private MemoryMonitor(Context context) {
		super(context);
	}

	public static synchronized MemoryMonitor getInstance() {
		if (instance == null) {
			instance = new MemoryMonitor(AppGlobals.getContext());
		}
		return instance;
	}

	public long getUsedMemory() {
		return getTotalMemory() - getAvailableMemory();
	}

	public void openAppInfo(AppInfo info) {
		// Nothing opens unless the app has an intent with a component, because the package name is
		// taken from that component.
		if (info == null || info.getIntent() == null || info.getIntent().getComponent() == null) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", info.getIntent().getComponent().getPackageName(), null));
		// NEW_TASK is needed because the activity is started from the application context rather
		// than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppGlobals.getContext().startActivity(intent);
	}
}
