/*
 * Sends the chat_friend_tip string as a one-to-one text message to the user whose request was
 * accepted. AgreeRequestCallback posts this task with a delay and supplies the receipt, and send
 * results go to FriendTipSendCallback.
 */
package com.evrotia.heart.ui.contact;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.ChatManager;

class SendFriendTipTask implements Runnable {

  final AgreeRequestCallback callback;

  SendFriendTipTask(AgreeRequestCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    String content =
        callback.activity.getResources().getString(StringResources.chat_friend_tip);
    EMMessage message = ChatManager.getInstance().createTextMessage(content);
    message.setChatType(ChatType.Chat);
    message.setReceipt(callback.receipt);
    EMChatManager.getInstance().sendMessage(message, new FriendTipSendCallback(this));
  }
}
