/*
 * Wraps PackageManager lookups and the intents that act on packages. The default launcher is found
 * by resolving a HOME intent with MATCH_DEFAULT_ONLY, and isDefaultLauncher compares that result
 * with this app's package. Package info lookups turn a missing package into null or 0.
 * Uninstalling either starts the system delete screen or removes the package through
 * PackageInstaller, which is handed a broadcast PendingIntent aimed at this app for the result.
 */
package com.evrotia.golauncher.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import com.evrotia.golauncher.R;

import java.util.List;

/**
 * 应用包的查询、默认桌面判断与卸载
 */
public class PackageUtils {

	/** 默认桌面的包名；未设置默认（系统选择框）时为null */
	public static String getDefaultLauncherPackage(Context ctx) {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = ctx.getPackageManager().resolveActivity(home,
				PackageManager.MATCH_DEFAULT_ONLY);
		// With no default chosen, the resolve picks the system's chooser, whose package is
		// android. Null therefore means no default, not an error.
		if (info == null || info.activityInfo == null
				|| "android".equals(info.activityInfo.packageName)) {
			return null;
		}
		return info.activityInfo.packageName;
	}

	public static String getDefaultLauncherPackageName(Context ctx) {
		return getDefaultLauncherPackage(ctx);
	}

	public static String getLauncherPackage(Context ctx) {
		return getDefaultLauncherPackage(ctx);
	}

	public static boolean isDefaultLauncher(Context ctx) {
		// A null from the lookup just compares unequal, so no null check is needed.
		return ctx.getPackageName().equals(getDefaultLauncherPackage(ctx));
	}

	public static boolean canResolve(Context ctx, Intent intent) {
		return intent != null && ctx.getPackageManager().resolveActivity(intent, 0) != null;
	}

	public static List<ResolveInfo> getLauncherActivities(Context ctx) {
		Intent main = new Intent(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		return ctx.getPackageManager().queryIntentActivities(main, 0);
	}

	public static List<ResolveInfo> queryLauncherActivities(Context ctx) {
		return getLauncherActivities(ctx);
	}

	public static PackageInfo getPackageInfo(Context ctx, String pkg) {
		try {
			return ctx.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static long getInstallTime(Context ctx, String pkg) {
		PackageInfo info = getPackageInfo(ctx, pkg);
		// 0 stands for a missing package here, as it does in getVersionCode.
		return info == null ? 0 : info.firstInstallTime;
	}

	public static int getVersionCode(Context ctx, String pkg) {
		PackageInfo info = getPackageInfo(ctx, pkg);
		return info == null ? 0 : info.versionCode;
	}

	public static void openUrl(Context ctx, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that is not an Activity start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public static void uninstall(Context ctx, String pkg) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** 有删除应用的权限时可静默卸载 */
	public static boolean canSilentUninstall(Context ctx, Intent intent) {
		// Needs both a component on the intent and DELETE_PACKAGES. The permission is checked for
		// the calling process or this one.
		return intent.getComponent() != null && ctx.checkCallingOrSelfPermission(
				"android.permission.DELETE_PACKAGES") == PackageManager.PERMISSION_GRANTED;
	}

	public static void uninstallSilently(Context ctx, String pkg) {
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0,
				new Intent(Intent.ACTION_PACKAGE_REMOVED).setPackage(ctx.getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
		ctx.getPackageManager().getPackageInstaller().uninstall(pkg, pi.getIntentSender());
	}

	public static void notifyReinstall(Context ctx, String pkg) {
		Toast.makeText(ctx, R.string.golauncher_deliver_dialog_reinstall, Toast.LENGTH_LONG).show();
	}

	public static void exitApp() {
		// Kills this process at once, so nothing after this call runs and no lifecycle callbacks
		// fire.
		Process.killProcess(Process.myPid());
	}
}
