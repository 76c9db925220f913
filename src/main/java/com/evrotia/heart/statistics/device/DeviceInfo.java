/*
 * Gathers the device and package details that the statistics records carry: Android ID, a device
 * key, version code and name, a persisted first-run flag and a persisted random id. The device key
 * is cached in a static field after its first lookup. The random id is made once, then read back
 * from the private "device_id" preferences.
 */
package com.evrotia.heart.statistics.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.work.codec.AppUtils;

import java.util.Random;

/**
 * 设备信息获取类
 */
public class DeviceInfo {
	/**
	 * Cache for getDeviceKey; while it is null or empty, the next call looks the key up again.
	 */
	public static String deviceKey;

	public static String getAndroidId(Context context) {
		String androidId = null;
		if (context != null) {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}

	/**
	 * 用来区分设备的ID，暂用渠道号代替
	 */
	public static String getDeviceKey() {
		// The key comes from AppUtils.getChannel on ChatManager2's context, not from a caller's
		// context.
		if(TextUtils.isEmpty(deviceKey)) {
			deviceKey = AppUtils.getChannel(ChatManager2.getContext());
		}
		return deviceKey;
	}

	/**
	 * Returns 0 when the package lookup throws NameNotFoundException; getVersionName falls back to
	 * an empty string in the same way.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Reads the flag with a default of true and stores false right away, so a later call returns
	 * false.
	 */
	public static boolean isFirstRun(Context context) {
		boolean value = false;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (sharedPreferences != null) {
			value = sharedPreferences.getBoolean("sup_is_first_run", true);
			if (value) {
				sharedPreferences.edit().putBoolean("sup_is_first_run", false).commit();
			}
		}

		return value;
	}

	public static String getRandomId(Context context) {
		String savedRandomId = getStoredRandomId(context);
		// "0000000000000000" is the default that getStoredRandomId returns when nothing is saved,
		// so it leads to a new id.
		if ((savedRandomId == null || savedRandomId.equals("0000000000000000")) ||
				TextUtils.isEmpty(savedRandomId)) {
			// The new id is the elapsed time since boot plus the absolute value of a random long.
			long randomId = SystemClock.elapsedRealtime();
			try {
				Random r = new Random();
				long nextId = r.nextLong();
				// Math.abs(Long.MIN_VALUE) is still negative, so that draw is repeated to keep the
				// added part non-negative.
				while (nextId == Long.MIN_VALUE) {
					nextId = r.nextLong();
				}
				randomId += Math.abs(nextId);
				storeRandomId(context, randomId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return String.valueOf(randomId);
		} else {
			return savedRandomId;
		}
	}

	private static String getStoredRandomId(Context context) {
		return context == null ? null : context.getSharedPreferences("device_id",
				Context.MODE_PRIVATE).getString("random_id", "0000000000000000");
	}

	private static void storeRandomId(Context context, long randomId) {
		if (context != null) {
			final SharedPreferences prefs = context.getSharedPreferences(
					"device_id", Context.MODE_PRIVATE);
			String deviceId = String.valueOf(randomId);
			prefs.edit().putString("random_id", deviceId).commit();
		}
	}
}
