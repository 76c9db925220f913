/*
 * Static logging helpers gated by isDebugEnabled, which returns false, so every method here
 * currently does nothing. When enabled, info, debug and warn capture the calling frame into shared
 * static fields and prefix the message with thread name, file, method and line.
 */
package com.evrotia.download.util;

import android.util.Log;

public class DownloadLog {
    static String TAG = "Sup";
    /**
     * Shared across calls: captureCaller writes these fields and buildMessage reads them straight
     * after, within one logging call.
     */
    static String methodName;
    static String fileName;
    static int lineNumber;

    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * Produces thread[file:method:line]msg, for example main[File.java:run:N]text.
     */
    private static String buildMessage(String msg) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(Thread.currentThread().getName()).append("[").append(fileName).append(":")
                .append(methodName).append(":").append(lineNumber).append("]").append(msg);
        return buffer.toString();
    }

    private static void captureCaller(StackTraceElement[] sts) {
        // Index 0 is the logging method that created the Throwable, so index 1 is the code that
        // called it.
        fileName = sts[1].getFileName();
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    public static void info(String msg) {
        if (isDebugEnabled()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            captureCaller(sts);
            Log.i(TAG, buildMessage(msg));
        }
    }

    public static void debug(String msg) {
        if (isDebugEnabled()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            captureCaller(sts);
            Log.d(TAG, buildMessage(msg));
        }
    }

    /**
     * Uses the given tag and logs the message as is, with no caller capture.
     */
    public static void logWithTag(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String msg) {
        if (isDebugEnabled()) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            captureCaller(sts);
            Log.w(TAG, buildMessage(msg));
        }
    }
}
