/*
 * Measures and adjusts the system bars for the launcher window. The constructor resolves the
 * status bar height once, through reflection on the internal dimen resources, with a configured
 * default as fallback. The static methods set translucent or transparent bar flags on a window.
 * The instance methods detect a vendor transparent-UI flag and report navigation bar insets.
 * updateNavBarMetrics must run after ScreenMetrics holds its real and usable sizes, because the
 * insets and orientation are cached from their differences until the next call.
 */
package com.evrotia.golauncher;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarHelper {
	private Context context;

	/**
	 * Starts at -1 and keeps that value if reflection fails; the range checks at the end of the
	 * constructor then replace it.
	 */
	private int statusBarHeight = -1;
	/**
	 * 1 when the real width exceeds the usable width, otherwise 2. Set only by
	 * updateNavBarMetrics.
	 */
	public int orientation;
	/**
	 * Real minus usable width, and real minus usable height, in pixels. They stay 0 until
	 * updateNavBarMetrics runs.
	 */
	private int widthDiff;
	private int heightDiff;


	StatusBarHelper(Context ctx) {

		int statusBarDefaultHeight = ctx.getResources().getInteger(R.integer.default_status_bar_height);
		context = ctx;
		try {
			int statusBarRid = -1;
			// Reads the resource id of the status bar height from the internal dimen class. Any
			// failure here is printed and leaves the height at -1.
			Class<?> arrayClazz = Class.forName("com.android.internal.R$dimen");
			Object object = arrayClazz.newInstance();
			Field field = null;
			// On Lollipop or later the large variant is tried first. If it is missing, the plain
			// status_bar_height field is used.
			if (LauncherConfig.isLollipopOrLater()) {
				try {
					field = arrayClazz.getField("status_bar_height_large");
				} catch (Throwable e) {
					e.printStackTrace();
					field = null;
				}
			}
			if (field == null) {
				field = arrayClazz.getField("status_bar_height");
			}

			if (field != null && object != null) {
				// The static field holds an int resource id. It goes through toString and parseInt
				// before being resolved to a pixel size.
				statusBarRid = Integer.parseInt(field.get(object).toString());
				statusBarHeight = ctx.getResources().getDimensionPixelSize(statusBarRid);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// A hidden status bar measured above 25dp becomes 0. Otherwise a height of 0 or less, or
		// above 50dp, is replaced by the default. Example: default 25 at density 3.0 gives
		// (int)(75 + 0.5) = 75. With the -1 density sentinel, dipToPx does the conversion instead.
		if (LauncherConfig.shouldHideStatusBar(ctx) && statusBarHeight > ScreenMetrics.dipToPx(25)) {
			statusBarHeight = 0;
		} else if (statusBarHeight <= 0 || statusBarHeight > ScreenMetrics.dipToPx(50)) {
			// 状态栏高度异常时按默认值换算，加0.5f四舍五入
			if (ScreenMetrics.density == -1) {
				statusBarHeight = ScreenMetrics.dipToPx(statusBarDefaultHeight);
			} else {
				statusBarHeight = (int) (statusBarDefaultHeight * ScreenMetrics.density + 0.5f);
			}
		}
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	/**
	 * 设置状态栏透明
	 *
	 * @param w
	 * @param isTrans true表示透明
	 */
	public static void setStatusBarTranslucent(Window w, boolean isTrans) {
		// Does nothing unless isKitKatOrLater is true.
		if (LauncherConfig.isKitKatOrLater) {
			if (isTrans) {
				w.addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			} else {
				w.clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}

		}
	}

	/**
	 * Cached only once a flag is found. When no flag is found, the library scan repeats on every
	 * call.
	 */
	private Integer cachedSystemUiFlag;

	public final Integer getSystemUiTransparentFlag() {
		if (cachedSystemUiFlag != null) {
			return cachedSystemUiFlag;
		}

		String feature = null;

		// The last matching library wins. A library named touchwiz selects
		// SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND, and one starting with
		// com.sonyericsson.navigationbar selects SYSTEM_UI_FLAG_TRANSPARENT.
		for (String f : context.getPackageManager().getSystemSharedLibraryNames()) {
			if ("touchwiz".equals(f)) {
				feature = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
			} else if (f.startsWith("com.sonyericsson.navigationbar")) {
				feature = "SYSTEM_UI_FLAG_TRANSPARENT";
			}
		}

		if (feature != null) {
			try {
				// Reads a static int field of View by name. A missing field throws, the exception
				// is swallowed, and the method returns null.
				Field flag = View.class.getField(feature);
				if (flag != null && flag.getType() == Integer.TYPE) {
					cachedSystemUiFlag = flag.getInt(null);
				}
			} catch (Exception e) {
			}
		}
		return cachedSystemUiFlag;
	}

	public final boolean hasTransparentFlag() {
		return getSystemUiTransparentFlag() != null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void applySystemUiVisibility(Window w, boolean show) {
		// Acts only when isTransparentNavBar is true. show applies the vendor flag, if one was
		// found; otherwise the visibility is set to 0, which clears every system UI flag.
		if (isTransparentNavBar()) {
			if (show && w != null && w.getDecorView() != null) {
				Integer flag = getSystemUiTransparentFlag();
				if (flag != null) {
					w.getDecorView().setSystemUiVisibility(
							flag
					);
				}
			} else if (w != null && w.getDecorView() != null) {
				//force reset
				w.getDecorView().setSystemUiVisibility(0);
			}
		}
	}

	/**
	 * 设置虚拟按键透明
	 *
	 * @param w
	 * @param isTrans true表示透明
	 */
	public static void setNavTranslucent(Window w, boolean isTrans) {
		if (LauncherConfig.isKitKatOrLater) {
			if (isTrans) {
				w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			} else {
				w.clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}

		}
	}

	private boolean navChecked;
	private boolean transparentNavBar;

	public boolean isTransparentNavBar() {
		if (!navChecked) {
			// Computed once and cached: true only from API 17 (JELLY_BEAN_MR1) while
			// isKitKatOrLater is false, and only if a vendor flag exists.
			transparentNavBar =
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
							&& !LauncherConfig.isKitKatOrLater
							&& hasTransparentFlag();
			navChecked = true;
		}
		return transparentNavBar;
	}

	public void hideHeartBar(boolean hide) {
		DeviceUtils.updateBar(AppGlobals.getLauncher(), false, hide);
	}

	public void showHeartBar(boolean show) {
		DeviceUtils.updateBar(AppGlobals.getLauncher(), true, show);
	}

	public boolean isHeartBarShown() {
		return DeviceUtils.isBarShown(AppGlobals.getLauncher());
	}

	/**
	 * Synchronized so the three cached values are written together; DataLoader.run calls it on the
	 * load thread. Example: a real height of 1920 and a usable height of 1794 give heightDiff 126.
	 */
	public synchronized void updateNavBarMetrics() {
		widthDiff = ScreenMetrics.realScreenWidth - ScreenMetrics.screenWidth;
		heightDiff = ScreenMetrics.realScreenHeight - ScreenMetrics.screenHeight;
		orientation = getOrientation();
	}

	/**
	 * 0 before KitKat or when the navigation bar is disabled. Otherwise it returns the cached
	 * heightDiff.
	 */
	public int getBottomInset() {
		if (!LauncherConfig.isKitKatOrLater
				|| !LauncherConfig.isNavBarEnabled()) {
			return 0;
		}

		return heightDiff;
	}

	/**
	 * Same gating as getBottomInset, but it returns the cached width difference, which is used
	 * when the bar sits at the side.
	 */
	public int getRightInset() {
		if (!LauncherConfig.isKitKatOrLater
				|| !LauncherConfig.isNavBarEnabled()) {
			return 0;
		}

		return widthDiff;
	}

	/**
	 * Computed live from ScreenMetrics, so it can differ from the cached orientation field until
	 * updateNavBarMetrics runs again.
	 */
	public int getOrientation() {
		if (ScreenMetrics.realScreenWidth > ScreenMetrics.screenWidth) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * True if either usable dimension is smaller than the real one.
	 */
	public boolean hasNavBar() {
		if (ScreenMetrics.realScreenHeight > ScreenMetrics.screenHeight) {
			return true;
		} else if (ScreenMetrics.realScreenWidth > ScreenMetrics.screenWidth) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置状态栏透明
	 *
	 * @param window
	 */
	public static void setStatusBarColorTransparent(Window window) {
		// The bar-backgrounds flag is set first, so the window paints the color passed to
		// setStatusBarColor. The method is found by reflection; where it does not exist, the
		// exception is printed and only the flag is left set. The accessible state is restored
		// after the call.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		try {
			// 通过反射调用该方法
			Method method = window.getClass().getMethod("setStatusBarColor", int.class);
			boolean accessible = method.isAccessible();
			method.setAccessible(true);
			method.invoke(window, Color.TRANSPARENT);
			method.setAccessible(accessible);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置导航栏透明
	 *
	 * @param window
	 */
	public static void setNavBarColorTransparent(Window window) {
		// Same steps as setStatusBarColorTransparent, applied through setNavigationBarColor.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		try {
			// 通过反射调用该方法
			Method method = window.getClass().getMethod("setNavigationBarColor", int.class);
			boolean accessible = method.isAccessible();
			method.setAccessible(true);
			method.invoke(window, Color.TRANSPARENT);
			method.setAccessible(accessible);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
