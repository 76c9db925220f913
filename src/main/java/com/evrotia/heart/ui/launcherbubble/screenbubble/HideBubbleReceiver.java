/*
 * Broadcast receiver that collapses the expanded bubble on the service's host for any intent it
 * gets, without reading the intent.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HideBubbleReceiver extends BroadcastReceiver {

    final ScreenBubbleService service;

    HideBubbleReceiver(ScreenBubbleService screenBubbleService) {
        this.service = screenBubbleService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenBubbleService.bubbleHost.collapseExpanded();
    }
}
