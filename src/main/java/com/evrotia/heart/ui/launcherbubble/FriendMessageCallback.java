/*
 * Handles the send result of the new friend's greeting. Success broadcasts the message-status
 * action through the notice view's context; failure is only logged; progress is ignored.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.evrotia.heart.log.SupLog;

/** Once the new friend's greeting is sent, the recent-chat list reloads to show it. */
class FriendMessageCallback implements EMCallBack {
    final FriendAcceptedRunnable runnable;

    FriendMessageCallback(FriendAcceptedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        runnable.requestListener.noticeView.getContext().sendBroadcast(new Intent("send_message_status_action"));
    }

    @Override
    public void onError(int code, String message) {
        // The send is not retried here; the code and message go to the error log.
        SupLog.error("friend tip not sent: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
