/*
 * Broadcast receiver that makes the service's bubble host refresh its users for any intent
 * received, ignoring the intent's contents.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowBubbleReceiver extends BroadcastReceiver {

    final ScreenBubbleService service;

    ShowBubbleReceiver(ScreenBubbleService screenBubbleService) {
        this.service = screenBubbleService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenBubbleService.bubbleHost.refreshUsers();
    }
}
