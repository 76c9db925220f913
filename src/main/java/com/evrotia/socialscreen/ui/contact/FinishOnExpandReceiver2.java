/*
 * Receiver that closes the profile activity when an intent with action "bubble_expand_action"
 * arrives. Every other action is ignored.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishOnExpandReceiver2 extends BroadcastReceiver {
    final ProfileActivity activity;

    FinishOnExpandReceiver2(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing.
        if ("bubble_expand_action".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
