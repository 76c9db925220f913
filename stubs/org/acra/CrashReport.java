/*
 * Stand-in for the crash reporter (not available; not the ACRA library's API): on an uncaught
 * exception it opens the app's crash dialog with the stack trace (EXTRA_TEXT) and the device
 * details (EXTRA_BUG_REPORT), then lets the previous handler end the process.
 */
package org.acra;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class CrashReport implements Thread.UncaughtExceptionHandler {
    private static final String DIALOG = "com.evrotia.heart.ui.crash.CrashReportDialog";
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public void start(Context context) {
        this.context = context.getApplicationContext();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            Intent intent = new Intent().setClassName(context, DIALOG)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Intent.EXTRA_TEXT, "Thread " + thread.getName() + ": "
                            + Log.getStackTraceString(error))
                    .putExtra(Intent.EXTRA_BUG_REPORT, "\n" + Build.MANUFACTURER + " " + Build.MODEL
                            + ", Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
