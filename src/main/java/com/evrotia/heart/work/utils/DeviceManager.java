/*
 * Gathers SIM and device identifiers, the Android ID, screen size, locale, and OS and app version
 * into a Device that Gson serializes. It keeps an encrypted copy in the default SharedPreferences
 * under "sp_devices". The private getters all read the static ChatManager2.getContext(), so that
 * context must be set before collecting, and most of them fall back to a fixed default when a call
 * throws. saveDeviceInfo stores a fresh snapshot, and loadDevice returns that snapshot or, when it
 * is absent or unreadable, a live one that is not stored.
 */
package com.evrotia.heart.work.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.net.ApiClient;

import java.util.Locale;
import java.util.UUID;

public class DeviceManager {
	/**
	 * Fills a Device exactly as collectDevice does and returns its Gson JSON, so both methods must
	 * change together when a field is added.
	 */
	public static String getDeviceJson() {
		Device device = new Device();
		device.aid = getAndroidId();
		device.goid = "";
		device.imsi = getImsi();
		device.imei = getImei();
		device.api_level = getApiLevel();
		device.resolution = getResolution();
		device.phone_model = android.os.Build.MODEL;
		device.lang = getLanguage();
		device.country = getCountry();
		device.system_version = android.os.Build.VERSION.RELEASE;
		device.net_type = "";
		device.market_available = 0;
		device.rom = "";
		device.iap = 0;
		device.channe =200;
		device.cversion_name = getVersionName();
		device.cversion_number = getVersionCode();
		return device.toString();
    }
	public  static  Device collectDevice(){
		Device device = new Device();
		device.aid = getAndroidId();
		device.goid = "";
		device.imsi = getImsi();
		device.imei = getImei();
		device.api_level = getApiLevel();
		device.resolution = getResolution();
		device.phone_model = android.os.Build.MODEL;
		device.lang = getLanguage();
		device.country = getCountry();
		device.system_version = android.os.Build.VERSION.RELEASE;
		device.net_type = "";
		device.market_available = 0;
		device.rom = "";
		device.iap = 0;
		device.channe =200;
		device.cversion_name = getVersionName();
		device.cversion_number = getVersionCode();

		return device;
	}



	/**
	 * commit writes synchronously. An encryption failure is only printed and leaves any earlier
	 * stored value unchanged.
	 */
	public static void saveDeviceInfo(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences != null) {
			try {
				preferences.edit().putString("sp_devices", AppUtils.encryptDes(getDeviceJson())).commit();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Decrypts and parses what saveDeviceInfo stored. An empty value, or any decrypt or parse
	 * failure, falls through to collectDevice, and that result is not saved.
	 */
	public static Device loadDevice(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String json = null;
		if(null != prefs) {
			json = prefs.getString("sp_devices", "");
		}
		if(!TextUtils.isEmpty(json)) {
			try {
				return ApiClient.getGson().fromJson(AppUtils.decryptDes(json), Device.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return DeviceManager.collectDevice();
	}

	/**
	 * A missing or invalid stored ID is replaced by a random UUID and committed, so later calls
	 * return the same value. Without preferences the result is null.
	 */
	public static String getOrCreateId(Context context, String key) {
		String id = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (null != prefs) {
			id = prefs.getString(key, null);
			if (isInvalidId(id)) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(key, id).commit();
			}
		}
		return id;
	}

	/**
	 * For example, "abcd" is regenerated, while " abcde " trims to five characters and is kept. A
	 * 36-character UUID always passes.
	 */
	private static boolean isInvalidId(String id) {
		return id == null || id.trim().equals("") || id.trim().length() < 5;
	}

	private static int getApiLevel() {
		int api_level = 0;
		try {
			// Reads a named system setting, not the build's SDK level. An absent setting yields 3,
			// and an exception leaves 0.
			api_level = Settings.System.getInt(ChatManager2.getContext().getContentResolver(),"sys.settings_system_version", 3);
		} catch (Exception e) {
			SupLog.error(e.getMessage());
		}
		return api_level;
	}

	private static String getVersionName() {
		String cversion_name = "";
		try {
			// Both version getters query the fixed package "com.evrotia.heart" and return "" or 0
			// on failure.
			PackageInfo packageInfo = ChatManager2.getContext().getPackageManager().getPackageInfo("com.evrotia.heart", 0);
			cversion_name = packageInfo.versionName;
		} catch (Exception e) {
			SupLog.debug(e.getMessage());
		}
		return cversion_name;
	}

	private static int getVersionCode() {
		int cversion_number = 0;
		try {
			PackageInfo packageInfo = ChatManager2.getContext().getPackageManager().getPackageInfo("com.evrotia.heart", 0);
			cversion_number = packageInfo.versionCode;
		} catch (Exception e) {
			SupLog.debug(e.getMessage());
		}
		return cversion_number;
	}

	private static String getImsi() {
		String imsi = "460030912121001";
		try {
			TelephonyManager telManager = (TelephonyManager) ChatManager2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// A null or empty subscriber ID, or an exception such as a missing permission, leaves
			// the fixed fallback string in place.
			if (!TextUtils.isEmpty(telManager.getSubscriberId())) {
				imsi = telManager.getSubscriberId();
			} else {
				imsi = "460030912121001";
			}
		} catch (Exception e) {
			SupLog.error(e.getMessage());
		}
		return imsi;
	}

	private static String getCountry() {
		String country = "EN";
		try {
			Locale locale = Locale.getDefault();
			String mcc = locale.getCountry();
			if (TextUtils.isEmpty(mcc)) {
				country = "EN";
			} else {
				// The locale's country can be a three-digit area code, which is cut to two
				// characters, so "419" becomes "41".
				country = (mcc.length() > 2) ? mcc.substring(0, 2) : mcc;
			}
		} catch (Exception e) {
			SupLog.debug(e.getMessage());
		}
		return country.toUpperCase();
	}

	private static String getImei() {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ChatManager2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// There is no fallback here: the result is what getDeviceId returns, or "" if it
			// throws.
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			SupLog.debug(e.getMessage());
		}
		return imei;
	}

	/**
	 * Uses the context configuration's locale, unlike getCountry, which uses Locale.getDefault().
	 * The code is lowercased and cut to two letters, e.g. "fil" becomes "fi".
	 */
	private static String getLanguage() {
		String lang = "en";
		try {
			Locale locale = ChatManager2.getContext().getResources().getConfiguration().locale;
			lang = locale.getLanguage().toLowerCase();
			if(lang!=null&&lang.length()>2){
				lang = lang.substring(0,2);	
			}
		} catch (Exception e) {
			SupLog.debug(e.getMessage());
		}
		return lang;
	}

	private static String getResolution(){
		String result = "0*0";
		try{
			Resources resources = ChatManager2.getContext().getResources();
			int x_Pixels = resources.getDisplayMetrics().widthPixels;
			int y_Pixels = resources.getDisplayMetrics().heightPixels;
			// Height comes first, so a display 1080 wide and 1920 tall gives "1920*1080".
			result = y_Pixels+"*"+x_Pixels;
		}catch(Exception e){
			SupLog.debug(e.getMessage());
		}
		return result;
	}

	public static String getAndroidId() {
		Context context = ChatManager2.getContext();
		// Guards against a null context instead of catching exceptions, and returns "" in that
		// case.
		return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
	}

	/**
	 * Gson uses these public field names as JSON keys. Renaming one changes the JSON format, and
	 * an older stored snapshot then leaves that field at its default when reloaded.
	 */
	public static class Device {

		public String imsi;

		public String imei;

		public int api_level;

		public String resolution;

		public String phone_model;

		public String lang;

		public String country;

		public String system_version;

		public String net_type;

		public int market_available;

		public String rom;

		public String aid;

		public String goid;

		public String cversion_name;

		public int cversion_number;

		public int iap;

		public int channe;

		@Override
		public String toString(){
			return ApiClient.getGson().toJson(this);
		}
	}

}
