/*
 * Runs when the chat view asks for older messages. It reloads the conversation into
 * chatView.messages and fetches up to 15 older messages from storage when too few are already in
 * memory. It trims the list so that at most 15 new messages are added per pass, restores the
 * scroll position, and clears the refreshing flags.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.StringResources;

import java.util.ArrayList;
import java.util.List;

class LoadMessagesRunnable implements Runnable {


    final BubbleChatView chatView;

    LoadMessagesRunnable(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        int firstPosition = chatView.layoutManager.findFirstVisibleItemPosition();
        // Stops early when scrollIdle is set, firstPosition is 0 and every stored
        // message is already shown. The spinner and refreshing are reset on this path too.
        if (chatView.scrollIdle && firstPosition < 1 && chatView.messages.size() == chatView.conversation.getAllMsgCount()) {//已经加载所有的历史消息
            chatView.swipeRefresh.setRefreshing(false);
            chatView.refreshing = false;
            Toast.makeText(chatView.getContext(), chatView.getResources().getString(StringResources.chat_history_no_more_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // Positions and the old size are captured before the list is replaced, so the scroll can
        // be adjusted by the number of messages added.
        int top = chatView.layoutManager.findLastCompletelyVisibleItemPosition();
        int previousFirstPosition = chatView.layoutManager.findFirstVisibleItemPosition();
        int previousSize = chatView.messages.size();
        chatView.conversation = EMChatManager.getInstance().getConversation(chatView.chatId);
        chatView.messages = new ArrayList<EMMessage>(chatView.conversation.getAllMessages());
        // Example: with previousSize 15, getMsgCount 18 and getAllMsgCount 100, only 3 are new. So
        // 15 more messages older than the first one's id are loaded from storage.
        int msgCountLoaded = chatView.conversation.getMsgCount() - previousSize;
        if (msgCountLoaded < 15 && chatView.conversation.getAllMsgCount() > chatView.conversation.getMsgCount()) {
            String msgId;
            msgId = chatView.messages.get(0).getMsgId();
            chatView.conversation.loadMoreMessages(true, msgId, 15);
            chatView.messages = new ArrayList<EMMessage>(chatView.conversation.getAllMessages());
        }
        // Example: with previousSize 15 and 33 messages after loading, the loop removes the first
        // 33−15−15 = 3 entries, leaving 30 and so 15 added.
        if (chatView.messages.size() > previousSize && chatView.messages.size() - previousSize > 15) {
            List<EMMessage> removedMsgs = new ArrayList<EMMessage>();
            for (int i = 0; i < chatView.conversation.getMsgCount() - previousSize - 15; i++) {
                removedMsgs.add(chatView.messages.get(i));
            }
            chatView.messages.removeAll(removedMsgs);
        }
        chatView.swipeRefresh.setRefreshing(false);
        // Example: top 8, previousFirstPosition 0 and 15 added give position 23, so the item last
        // fully visible stays in view after older rows are inserted above it.
        chatView.recyclerView.scrollToPosition(top - previousFirstPosition + (chatView.messages.size() - previousSize));
        chatView.adapter.notifyDataSetChanged();
        // refreshing is cleared only after the adapter is notified, on both exit paths.
        chatView.refreshing = false;
    }
}
