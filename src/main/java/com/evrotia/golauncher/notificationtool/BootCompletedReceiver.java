/*
 * On boot, checks the default launcher and starts NotiService, then sends a second start request
 * that carries fixed intent flags. When a removed package's data string contains the socialscreen
 * prefix, it runs the same check and starts the service once. Starting a running service again
 * does not create a new instance.
 */
package com.evrotia.golauncher.notificationtool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.golauncher.wizard.DefaultLauncherChecker;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("noti_dev", "boot completed:" + intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            DefaultLauncherChecker.checkDefaultLauncher(context);
            startNotiService(context);
            Intent i = new Intent(context, NotiService.class);
            i.setFlags(207);
            context.startService(i);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                && intent.getDataString() != null
                && intent.getDataString().contains("com.evrotia.socialscreen")) {
            DefaultLauncherChecker.checkDefaultLauncher(context);
            startNotiService(context);
        }
    }

    private void startNotiService(Context context) {
        Intent intent = new Intent(context, NotiService.class);
        context.startService(intent);
    }
}
