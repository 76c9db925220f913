/*
 * Handles the timeout message sent by TimeoutRunnable: cancels the current provider, then passes
 * the request type boxed in the message to the listener's onTimeout.
 */
package com.evrotia.golauncher.location;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final LocationRequestManager owner;

    TimeoutHandler(LocationRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // location request timed out
            case 2 :
                this.owner.provider.cancel();
                this.owner.listener.onTimeout(((Integer) msg.obj).intValue());
                break;
        }
    }
}
