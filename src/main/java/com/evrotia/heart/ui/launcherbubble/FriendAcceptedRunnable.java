/*
 * Sends a one-to-one text message with the friend-tip string to the peer whose request was just
 * accepted. FriendRequestListener posts this runnable to run three seconds after a successful
 * accept.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.ChatManager;

class FriendAcceptedRunnable implements Runnable {
    final FriendRequestListener requestListener;

    FriendAcceptedRunnable(FriendRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void run() {
        EMMessage message = ChatManager.getInstance().createTextMessage(
                requestListener.noticeView.getResources().getString(
                        StringResources.chat_friend_tip));
        message.setChatType(ChatType.Chat);
        // setReceipt takes the peer id that the message is addressed to.
        message.setReceipt(requestListener.peerId);
        // The send result goes to a FriendMessageCallback that holds this runnable.
        EMChatManager.getInstance().sendMessage(message,
                new FriendMessageCallback(this));
    }
}
