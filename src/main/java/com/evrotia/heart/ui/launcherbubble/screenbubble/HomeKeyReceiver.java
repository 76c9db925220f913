/*
 * Broadcast receiver that collapses the expanded bubble when the intent's reason extra is homekey,
 * recentapps, lock or assist.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeKeyReceiver extends BroadcastReceiver {

    final ScreenBubbleService service;

    HomeKeyReceiver(ScreenBubbleService screenBubbleService) {
        this.service = screenBubbleService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // A missing reason or any other value leaves the bubble as it is. All four known reasons
        // lead to the same collapse.
        if (reason != null) {
            if (reason.equals("homekey")) {
                ScreenBubbleService.bubbleHost.collapseExpanded();
            } else if (reason.equals("recentapps")) {
                ScreenBubbleService.bubbleHost.collapseExpanded();
            } else if (reason.equals("lock")) {
                ScreenBubbleService.bubbleHost.collapseExpanded();
            } else if (reason.equals("assist")) {
                ScreenBubbleService.bubbleHost.collapseExpanded();
            }
        }
    }
}
