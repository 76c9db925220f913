/*
 * Debounces app rescans. requestScan sets a flag and runs a ScheduleTaskRunner on a background
 * thread, and later requests are ignored until the SCAN_APPS broadcast arrives. The constructor
 * registers this receiver for that action. On receipt it clears the flag and has the app manager
 * load apps in the background. scheduleScanAlarm sets a wakeup alarm that sends that broadcast
 * later.
 */
package com.evrotia.golauncher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

public class ScheduleTaskHandler extends BroadcastReceiver {
    /**
     * In milliseconds: 150000 ms is 2.5 minutes after the current time.
     */
    private static final int TIME_SCAN_APPS = 150000;
    private Context context;
    private AlarmManager alarmManager;
    /**
     * True from a request until the SCAN_APPS broadcast clears it.
     */
    private boolean scanScheduled;

    ScheduleTaskHandler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrotia.intent.action.SCAN_APPS");
        this.context.registerReceiver(this, filter);
    }

    public void requestScan() {
        if (scanScheduled) {
            return;
        }
        scanScheduled = true;
        GoLauncherThreadExecutorProxy.runOnAsyncThread(new ScheduleTaskRunner(this));
    }

    final void scheduleScanAlarm() {

        try {
            long triggerTime = System.currentTimeMillis() + TIME_SCAN_APPS;
            Intent intent = new Intent("com.evrotia.intent.action.SCAN_APPS");
            // Request code 0 and flags 0 give the same PendingIntent on every call, so a new alarm
            // replaces an earlier one that has not fired yet.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.evrotia.intent.action.SCAN_APPS")) {
            // The flag is cleared before loading starts, so a request made during the load can
            // schedule another round.
            scanScheduled = false;
            AppGlobals.getAppManager().loadAppsInBackground();
        }
    }
}
