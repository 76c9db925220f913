/*
 * Broadcast receiver that finishes the BubbleBgDimActivity passed to its constructor whenever a
 * broadcast it is registered for arrives.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final BubbleBgDimActivity activity;

    FinishReceiver(BubbleBgDimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
