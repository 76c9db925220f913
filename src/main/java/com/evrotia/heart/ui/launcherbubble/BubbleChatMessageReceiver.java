/*
 * Handles the chat-message broadcast for an open bubble chat view, either passing the message to
 * the screen bubble manager or appending it to the view's list. It reads the message id from the
 * intent and loads the message from the chat manager. For group chats it keys the conversation by
 * the group, which is the message's recipient. When it appends, it updates the conversation, the
 * message list and the adapter together, may scroll to the end, and aborts the ordered broadcast
 * so later receivers skip the message; wallpaper messages are never aborted.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.util.MessageSettingsFilter;

class BubbleChatMessageReceiver extends BroadcastReceiver {
    final BubbleChatView chatView;

    BubbleChatMessageReceiver(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing unless the chat view's fill flag is set.
        if (chatView.fill) {
            String from = intent.getStringExtra("from");
            String msgId = intent.getStringExtra("msgid");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            if (message != null) {
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    from = message.getTo();
                }

                if (!BubbleMessageHelper.isScreenBubbleShowing(from)) {
                    BubbleManager2.getInstance().showMessage(from, true);
                    if (ChatManager.getMsgType(message) != ChatManager.MsgType.WALLPAPER) {
                        // Outside the open view, the broadcast is aborted only when no recent-chat
                        // bubble is showing, so that bubble can still receive it.
                        if (!BubbleMessageHelper.isScreenBubbleShowing("recentChat")) {
                            abortBroadcast();
                        }
                    }
                } else {
                    // The index is taken before adding so notifyItemInserted gets the new item's
                    // slot; with 12 messages already listed the new one lands at position 12.
                    int position = chatView.messages.size();
                    chatView.conversation.addMessage(message);
                    chatView.messages.add(message);
                    chatView.adapter.notifyItemInserted(position);

                    // Scroll to the newest message when the list is near the bottom
                    if (chatView.layoutManager.findLastVisibleItemPosition() >= chatView.messages.size() - 6) {
                        // With 20 messages after the insert, a last visible position of 14 or more
                        // scrolls to index 19, while 13 or less leaves the list where it is.
                        chatView.recyclerView.smoothScrollToPosition(chatView.messages.size() - 1);
                    }
                    if (BubbleMessageHelper.isSpecialMessage(message)) {
                        chatView.conversation.getMessage(message.getMsgId());
                    }

                    chatView.collectUnreadMagic();

                    if (!MessageSettingsFilter.hasSettingForUser(chatView.chatId, 1024)) {
                        chatView.conversation.getMessage(message.getMsgId());
                    }
                    //全局广播，其他rootView停止接收
                    if (ChatManager.getMsgType(message) != ChatManager.MsgType.WALLPAPER) {
                        abortBroadcast();
                        BubbleConfig.reportMessage(message, chatView.getContext());
                    }

                }
            }
        }
    }
}
