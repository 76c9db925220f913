/*
 * Turns the delayed message 1 from setNotifyEnabled into a showNetworkNotification call, with arg1
 * of 1 meaning enabled.
 */
package com.evrotia.heart.emmob.manager;

import android.os.Handler;
import android.os.Message;

class NotifyHandler extends Handler {
    final ChatNotifier notifier;

    NotifyHandler(ChatNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                notifier.showNetworkNotification(msg.arg1 == 1);
                break;
        }
    }
}
