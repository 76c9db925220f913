/*
 * Helpers for the A/B test code: string reads and writes on a preference store, and a check of the
 * current time against a window given as text.
 */
package com.evrotia.golauncher.abtest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * ab 测试工具类
 * 
 */
public class AbTestUtils {
	
	
	public static synchronized String getStoredValue(
			com.evrotia.golauncher.preferences.PreferencesManager prefs, String key,
			String... defValue) {
		// Only the first vararg serves as the default; with none, a missing key reads as an empty
		// string.
		return defValue != null && defValue.length > 0 ? prefs.getString(key,
				defValue[0]) : prefs.getString(key, "");
	}

	public static synchronized void putStoredValue(
			com.evrotia.golauncher.preferences.PreferencesManager prefs, String key, String value) {
		if (value == null) {
			prefs.putString(key, "").commit();
		} else {
			prefs.putString(key, value).commit();
		}
	}
	
	/**
	 * Both ends are exclusive and compared in GMT+8 to the second, because now is formatted and
	 * reparsed to drop milliseconds. An unparsable bound prints the error and yields false.
	 */
	public static boolean isWithinDateRange(String startTime,String endTime){
		boolean result = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date start;
		try {
			start = sdf.parse(startTime);
			Date now = sdf.parse(sdf.format(new Date()));
			Date end = sdf.parse(endTime);
			if(now.before(end) && now.after(start)){
				result = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
