/*
 * Small launcher helpers. They start the error dialog activity with an error code, check whether
 * this app is enabled or whether any of a set of packages is installed (through LauncherConfig),
 * resolve an intent URI to a launchable intent, and forward a search request to an activity.
 */
package com.evrotia.golauncher.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GOLauncherErrorDialog;

import java.net.URISyntaxException;

/**
 * 初始化错误的上报，以及包与Intent的小工具
 */
public class ArrayUtils {

	/** 打开错误对话框：1为数据库损坏，0为其它错误 */
	public static void handleInitError(int errorCode) {
		Context ctx = AppGlobals.getContext();
		Intent intent = new Intent(ctx, GOLauncherErrorDialog.class);
		// NEW_TASK is needed because the dialog is started from the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("error_code", errorCode);
		ctx.startActivity(intent);
	}

	public static void reportError(int errorCode) {
		handleInitError(errorCode);
	}

	/** 本应用未被禁用 */
	public static boolean isEnabled(Context ctx) {
		// Only the plain disabled state returns false, and every other state, including the
		// default state, counts as enabled.
		return ctx.getPackageManager().getApplicationEnabledSetting(ctx.getPackageName())
				!= PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}

	public static boolean containsPackage(Context ctx, String pkg) {
		return LauncherConfig.isAppInstalled(ctx, pkg);
	}

	/** 列表中有任一包已安装 */
	public static boolean hasInstalledPackage(String[] packages) {
		// A null or empty array returns false, and the first installed package ends the loop.
		if (packages != null) {
			for (String pkg : packages) {
				if (containsPackage(AppGlobals.getContext(), pkg)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 解析Intent URI，无应用能打开时返回null */
	public static Intent parseIntent(String uri) throws URISyntaxException {
		// A malformed URI throws URISyntaxException to the caller instead of returning null.
		Intent intent = Intent.parseUri(uri, 0);
		ComponentName cn = intent.resolveActivity(AppGlobals.getContext().getPackageManager());
		return cn == null ? null : intent;
	}

	public static void startSearch(Activity activity, String initialQuery,
			boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
		if (activity != null) {
			activity.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
		}
	}
}
