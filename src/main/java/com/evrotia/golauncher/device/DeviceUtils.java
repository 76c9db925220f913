/*
 * Caches display metrics read from the application context on first use, with each cached getter
 * calling ensure first; refresh must be called again after a configuration change for them to
 * follow it. Orientation checks instead read the current configuration each time. It also toggles
 * the window's fullscreen flag and opens or collapses the status bar panels through reflection.
 */
package com.evrotia.golauncher.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.dialog.DialogManager;

/**
 * 设备屏幕的尺寸与方向，状态栏的显示与展开
 */
public class DeviceUtils {
	private static boolean initialized;
	private static int screenWidth;
	private static int screenHeight;
	private static int densityDpi;
	/**
	 * Stays 1 until refresh reads the real value.
	 */
	private static float density = 1;
	private static int screenLayout;

	/** 重新读取屏幕尺寸与方向 */
	public static synchronized void refresh() {
		Context ctx = AppGlobals.getContext();
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		densityDpi = dm.densityDpi;
		density = dm.density;
		screenLayout = ctx.getResources().getConfiguration().screenLayout;
		initialized = true;
	}

	private static void ensure() {
		if (!initialized) {
			refresh();
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static int getScreenWidth() {
		ensure();
		return screenWidth;
	}

	public static int getScreenHeight() {
		ensure();
		return screenHeight;
	}

	/**
	 * Independent of orientation: a 1080x1920 display gives 1920 here and 1080 for the short side.
	 */
	public static int getScreenLongSide() {
		return Math.max(getScreenWidth(), getScreenHeight());
	}

	public static int getScreenShortSide() {
		return Math.min(getScreenWidth(), getScreenHeight());
	}

	public static int getDensityDpi() {
		ensure();
		return densityDpi;
	}

	/** 绘制缓存的最大宽度：屏幕短边 */
	public static float getScale() {
		return getScreenShortSide();
	}

	public static float getDensityScale() {
		return getScale();
	}

	public static boolean isPortrait() {
		// Any orientation other than landscape, including undefined, counts as portrait.
		return AppGlobals.getContext().getResources().getConfiguration().orientation
				!= Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isLandscape() {
		return !isPortrait();
	}

	/** 竖屏时Dock的各行横向排列 */
	public static boolean isHorizontalDivide() {
		return isPortrait();
	}

	public static boolean isHorizontalLayout() {
		return isPortrait();
	}

	public static boolean isLargeScreen() {
		ensure();
		// Masks out the size bits; both large and extra-large pass.
		return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** 触摸在动画锁定期间无效 */
	public static boolean isTouchLocked() {
		return com.evrotia.golauncher.helper.AnimationLock.isLocked();
	}

	/**
	 * @param showMode true时flag表示显示状态栏，false时flag表示隐藏
	 */
	public static void updateBar(Activity activity, boolean showMode, boolean flag) {
		if (activity == null) {
			return;
		}
		// Shows when showMode equals flag: showMode true with flag true shows the bar, showMode
		// false with flag true hides it.
		boolean show = showMode == flag;
		if (show) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static boolean isBarShown(Activity activity) {
		// The bar counts as shown when the fullscreen flag is clear; a null activity counts as
		// hidden.
		return activity != null && (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
	}

	/**
	 * 展开通知栏
	 * @param settings true时展开快捷设置
	 * @param collapse true时收起
	 */
	public static void expandStatusBar(Activity activity, boolean settings, boolean collapse) {
		try {
			// The panel method is looked up by name at runtime; if the service or method is
			// missing, the exception is printed and nothing else happens.
			Object sbm = activity.getSystemService("statusbar");
			// Collapse takes precedence over the settings choice.
			String method = collapse ? "collapsePanels"
					: settings ? "expandSettingsPanel" : "expandNotificationsPanel";
			sbm.getClass().getMethod(method).invoke(sbm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 展开通知栏后关闭桌面上的对话框 */
	public static void dismissFilterDialog(Activity activity) {
		DialogManager.getInstance().dismissAll();
	}
}
