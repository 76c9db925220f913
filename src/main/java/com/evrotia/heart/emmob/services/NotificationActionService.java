/*
 * Runs each notification action intent on the IntentService worker thread, one at a time. The
 * "com.evrotia.sup.startbubble" action starts the screen bubble and passes the intent's "from"
 * extra through as the stat key. The "com.evrotia.sup.setting" action opens the system wireless
 * settings screen, and any other action is only logged.
 */
package com.evrotia.heart.emmob.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;

public class NotificationActionService extends IntentService {

    public NotificationActionService() {
        super(NotificationActionService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        SupLog.info("Received notification action: " + action);
        if (TextUtils.equals(action, "com.evrotia.sup.startbubble")) {
            startScreenBubble(getBaseContext(), intent);
        } else if (TextUtils.equals(action, "com.evrotia.sup.setting")) {
            openWirelessSettings();
        }
    }

    private void openWirelessSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        // This flag is needed because the activity is started from a service context, which has no
        // task of its own to launch it into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startScreenBubble(Context context, Intent intent) {
        String statKey = intent.getStringExtra("from");
        ScreenBubbleService.startBubbleWithSource(16, context, statKey, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SupLog.info("NotificationActionService onDestroy ");
    }
}
