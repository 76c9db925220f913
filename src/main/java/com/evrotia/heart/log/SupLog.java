/*
 * Writes to the Android log under the tag "Sup", but only when the manifest's LOG value is exactly
 * "true". error, info and debug store the calling file, method and line in shared static fields,
 * then prefix the message with the thread name and that caller. The methods that take a tag skip
 * this prefix.
 */
package com.evrotia.heart.log;

import android.text.TextUtils;
import android.util.Log;

import com.evrotia.heart.work.codec.AppUtils;

import java.text.SimpleDateFormat;

public class SupLog {
	
	static String logSwitch;

	public static boolean isLogEnabled() {
		// The manifest is read again on each call for as long as the cached value stays null or
		// empty.
		if(TextUtils.isEmpty(logSwitch)) {
			logSwitch = AppUtils.getManifestString("LOG", "");
		}
		return TextUtils.equals("true", logSwitch);
	}

	static String tag = "Sup";

	static String callerFile;
	static String callerMethod;
	static int callerLine;

	private static String formatMessage(String msg) {
		return new StringBuilder()
				.append(Thread.currentThread().getName())
				.append("[")
				.append(callerFile)
				.append(":")
				.append(callerMethod)
				.append(":")
				.append(callerLine)
				.append("]").append(msg)
				.toString();
	}

	// elements[1] is the caller of the logging method
	private static void recordCaller(StackTraceElement[] elements) {
		// Index 0 is the logging method that created the Throwable, so the array must come from
		// error, info, debug or debugWithTimestamp itself, not from a helper method.
		callerFile = elements[1].getFileName();
		callerMethod = elements[1].getMethodName();
		callerLine = elements[1].getLineNumber();
	}

	/**
	 * synchronized keeps another thread from overwriting the shared caller fields between
	 * recording them and formatting the message.
	 */
	public static synchronized void error(String msg) {
		if (isLogEnabled()) {
			StackTraceElement[] elements = new Throwable().getStackTrace();
			recordCaller(elements);
			Log.e(tag, formatMessage(msg));
		}
	}

	public static void errorWithException(String tag, String msg, Exception exception) {
		if (isLogEnabled()) {
			Log.e(tag, msg, exception);
		}
	}

	public static synchronized void info(String msg) {
		if (isLogEnabled()) {
			StackTraceElement[] elements = new Throwable().getStackTrace();
			recordCaller(elements);
			Log.i(tag, formatMessage(msg));
		}
	}

	public static synchronized void debug(String msg) {
		if (isLogEnabled()) {
			StackTraceElement[] elements = new Throwable().getStackTrace();
			recordCaller(elements);
			Log.d(tag, formatMessage(msg));
		}
	}

	public static void debugWithTag(String tag, String msg) {
		if (isLogEnabled()) {
			Log.d(tag, msg);
		}
	}

	public static synchronized void debugWithTimestamp(String msg) {
		if (isLogEnabled()) {
			StackTraceElement[] elements = new Throwable().getStackTrace();
			recordCaller(elements);
			// The caller is recorded but not printed; the message is followed by the current date
			// and time in the default locale's format.
			Log.d(tag, msg + " : "
					+ SimpleDateFormat.getDateTimeInstance().format(System.currentTimeMillis()));
		}
	}
}
