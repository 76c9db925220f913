/*
 * Holds process-wide version checks, tuning switches and device probes that the launcher reads as
 * static fields or calls. Version flags are fixed from Build.VERSION.SDK_INT when the class loads,
 * and the switches are plain mutable statics. hasNavigationBar is set only once initWindow has
 * run. isNavigationBarVisible and useFixedWallpaperHeight read sizes that ScreenMetrics.init
 * fills, so both give false before then. The remaining methods ask a system service, the package
 * manager or the resource configuration on each call and keep nothing.
 */
package com.evrotia.golauncher.utils;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * 桌面的系统版本、设备特性与功能开关
 */
public class LauncherConfig {
	public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;
	public static final boolean colorBarsSupported = Build.VERSION.SDK_INT >= 21;
	public static final boolean translucentBarsSupported = isKitKatOrLater;
	/** 中文环境下标题按拼音排序 */
	public static final boolean PINYIN_SORT = Locale.CHINESE.getLanguage().equals(
			Locale.getDefault().getLanguage());
	/** 向导经EmptyActivity打开系统的桌面选择，否则用自带的ResolverActivity */
	public static boolean useEmptyActivity = false;
	public static boolean clearTopOnHomeLaunch = true;
	public static boolean enableGoogleTalk = false;
	/** 大于0时图标固定为该像素大小 */
	public static int fixedIconSize = 0;
	public static boolean newWizardStyle = true;
	public static boolean disableTabletMode = false;
	public static boolean sUseDirectPreview = false;
	public static final int FEATURE_DRAW_CACHE_SCALE = 1;
	/**
	 * Bit flags tested by isFeatureEnabled. The field starts with FEATURE_DRAW_CACHE_SCALE set,
	 * and nothing in this class changes it.
	 */
	private static int enabledFeatures = FEATURE_DRAW_CACHE_SCALE;
	public static boolean hasNavigationBar;

	public static void initWindow(Window window) {
		hasNavigationBar = hasNavigationBar(window.getContext());
	}

	private static boolean hasNavigationBar(Context ctx) {
		// True only when the device has neither a permanent menu key nor a hardware back key.
		return !ViewConfiguration.get(ctx).hasPermanentMenuKey()
				&& !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}

	public static boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	public static boolean isNavBarEnabled() {
		return hasNavigationBar;
	}

	public static boolean isNavigationBarVisible() {
		// The real display is larger than the app's display metrics when system bars take space.
		// For example, a real height of 1920 against 1794 gives true. Either axis counts, so a bar
		// at the side in landscape is seen too.
		return ScreenMetrics.realScreenHeight > ScreenMetrics.screenHeight
				|| ScreenMetrics.realScreenWidth > ScreenMetrics.screenWidth;
	}

	public static boolean isLollipopOrLater() {
		return colorBarsSupported;
	}

	public static boolean shouldHideStatusBar(Context ctx) {
		if (ctx instanceof android.app.Activity) {
			// Reads the current window flags, so FLAG_FULLSCREEN changes made at run time are
			// seen. A context that is not an Activity has no window here and gives false.
			int flags = ((android.app.Activity) ctx).getWindow().getAttributes().flags;
			return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		}
		return false;
	}

	public static boolean isIconCacheEnabled(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		return !am.isLowRamDevice();
	}

	public static boolean isIconSizeFixed() {
		return fixedIconSize > 0;
	}

	public static boolean isLandscape(Context ctx) {
		return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isTablet(Context ctx) {
		// smallestScreenWidthDp does not change with rotation, so a device counts as a tablet in
		// both orientations.
		return ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean useStandardIconSize(Context ctx) {
		return isTablet(ctx);
	}

	public static boolean isAppInstalled(Context ctx, String pkg) {
		try {
			ctx.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isWifiEnabled(Context ctx) {
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}

	public static void setWifiEnabled(Context ctx, boolean enabled) {
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			wm.setWifiEnabled(enabled);
		}
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static boolean isLocationServiceEnabled(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static boolean isFeatureEnabled(int feature) {
		return (enabledFeatures & feature) != 0;
	}

	public static boolean useFixedWallpaperHeight() {
		return ScreenMetrics.realScreenHeight > 1920;
	}

	/** bindAppWidgetIdIfAllowed exists from API 16 */
	public static boolean canBindWidget(Context ctx) {
		return Build.VERSION.SDK_INT >= 16;
	}

	/** 没有可选的系统小部件时推荐自带小部件 */
	public static boolean shouldRecommendWidget(Context ctx) {
		return AppWidgetManager.getInstance(ctx).getInstalledProviders().isEmpty();
	}
}
