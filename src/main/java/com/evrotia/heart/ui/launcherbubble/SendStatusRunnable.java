/*
 * Broadcasts the chat view's current send status with the conversation's user name under fixed
 * action and extra keys, then shows a failure toast when that status is FAIL.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.StringResources;

class SendStatusRunnable implements Runnable {


    final BubbleChatView chatView;

    SendStatusRunnable(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        Intent intent = new Intent("send_message_status_action");
        intent.putExtra("send_message_user_name", chatView.conversation.getUserName());
        // The status is read when the runnable runs, not when it was created.
        intent.putExtra("send_message_status", chatView.status);
        // The broadcast is skipped when recyclerView is null, since its context sends it. The
        // toast uses the chat view's own context either way.
        if (chatView.recyclerView != null) {
            chatView.recyclerView.getContext().sendBroadcast(intent);
        }
        if (chatView.status == EMMessage.Status.FAIL) {
            Toast.makeText(chatView.getContext(), chatView.getContext().getResources().getString(StringResources.tip_send_message_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
