/*
 * Loads the chat's conversation on a background thread and keeps only its newest 15 messages.
 * Then, on the UI thread, it replaces the chat view's message list, collects unread magic
 * messages, refreshes the adapter and scrolls to the last item.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

class LoadHistoryTask extends AsyncTask<Void, Void, ArrayList<EMMessage>> {


    final BubbleChatView chatView;

    LoadHistoryTask(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    protected ArrayList<EMMessage> doInBackground(Void... params) {
        return loadHistory(params);
    }

    @Override
    protected void onPostExecute(ArrayList<EMMessage> emMessages) {
        onHistoryLoaded(emMessages);
    }

    protected ArrayList<EMMessage> loadHistory(Void... params) {
        // The conversation is assigned on the background thread, and other code reads
        // chatView.conversation afterwards.
        chatView.conversation = EMChatManager.getInstance().getConversation(chatView.chatId);
        ArrayList<EMMessage> loaded = new ArrayList<EMMessage>(chatView.conversation.getAllMessages());
        // Example: if the conversation holds 20 messages, the loop collects entries 0 to 4 and
        // removeAll drops them, leaving the last 15.
        if (loaded.size() > 15) {
            List<EMMessage> removedMsgs = new ArrayList<EMMessage>();
            for (int i = 0; i < chatView.conversation.getMsgCount() - 15; i++) {
                removedMsgs.add(loaded.get(i));
            }
            loaded.removeAll(removedMsgs);
        }
        return loaded;
    }

    protected void onHistoryLoaded(ArrayList<EMMessage> emMessages) {
        // The list is cleared and refilled in place, so the adapter keeps reading the same list
        // object.
        chatView.messages.clear();
        chatView.messages.addAll(emMessages);
        // Runs on the UI thread, after trimming.
        chatView.collectUnreadMagic();
        chatView.adapter.notifyDataSetChanged();
        // Scrolls to the final entry of the trimmed list, the newest message.
        chatView.recyclerView.scrollToPosition(emMessages.size() - 1);
    }
}
