/*
 * Static helpers over a private SharedPreferences file named "guide". Each setter commits its
 * write synchronously on the calling thread. The boolean flags have fixed defaults: first_run and
 * login_dialog_first_run start as true, while login_dialog_dismissed and guide_to_square start as
 * false. Times are stored as longs, where 0 means not recorded. The logged-in and logged-out guide
 * times are the sup and visitor login times read under other names.
 */
package com.evrotia.socialscreen.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导与登录提示的状态，以及首次启动、登录的时间
 */
public class GuidePrefs {
	private static final String NAME = "guide";

	/**
	 * Looked up on every call; Android hands back the same instance per file name within a
	 * process, so all methods share one state.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 引导页还没有走完 */
	public static boolean isFirstRun(Context context) {
		return prefs(context).getBoolean("first_run", true);
	}

	public static void setFirstRunDone(Context context) {
		// commit writes before returning, so a read made right afterwards sees the new value.
		prefs(context).edit().putBoolean("first_run", false).commit();
	}

	/** 0表示还没有记录 */
	public static long getLauncherFirstStartTime(Context context) {
		return prefs(context).getLong("launcher_first_start_time", 0);
	}

	public static void setLauncherFirstStartTime(Context context, long time) {
		prefs(context).edit().putLong("launcher_first_start_time", time).commit();
	}

	/**
	 * Read back through getLoggedOutGuideTime under the same key.
	 */
	public static void setVisitorLoginTime(Context context, long time) {
		prefs(context).edit().putLong("visitor_login_time", time).commit();
	}

	public static long getSupLoginTime(Context context) {
		return prefs(context).getLong("sup_login_time", 0);
	}

	public static void setSupLoginTime(Context context, long time) {
		prefs(context).edit().putLong("sup_login_time", time).commit();
	}

	/** 登录提示框还没有弹出过 */
	public static boolean isLoginDialogFirstRun(Context context) {
		return prefs(context).getBoolean("login_dialog_first_run", true);
	}

	public static void setLoginDialogFirstRunDone(Context context) {
		prefs(context).edit().putBoolean("login_dialog_first_run", false).commit();
	}

	/** 登录提示框关闭后记下，此后桌面恢复时刷新屏幕 */
	public static void markLoginDialogDismissed(Context context) {
		prefs(context).edit().putBoolean("login_dialog_dismissed", true).commit();
	}

	public static boolean isLoginDialogDismissed(Context context) {
		return prefs(context).getBoolean("login_dialog_dismissed", false);
	}

	public static boolean isGuideToSquare(Context context) {
		// False until setGuideToSquare has run once.
		return prefs(context).getBoolean("guide_to_square", false);
	}

	/** 用户点了去广场的引导，此后不再显示 */
	public static void setGuideToSquare(Context context) {
		prefs(context).edit().putBoolean("guide_to_square", true).commit();
	}

	public static long getLoggedInGuideTime(Context context) {
		// Same value as getSupLoginTime, under another name.
		return getSupLoginTime(context);
	}

	public static long getLoggedOutGuideTime(Context context) {
		// 0 until setVisitorLoginTime has run.
		return prefs(context).getLong("visitor_login_time", 0);
	}
}
