package com.evrotia.heart.ui.launcherbubble;

import android.os.AsyncTask;

import java.util.List;

/** Gathers the conversations with a known contact or group, newest first, off the UI thread. */
class ChatListLoadTask extends AsyncTask<Void, Void, List<Object>> {
    final BubbleChatListView listView;

    ChatListLoadTask(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    protected List<Object> doInBackground(Void... params) {
        List<Object> conversations = listView.collectConversations();
        listView.sortItems(conversations);
        return conversations;
    }

    @Override
    protected void onPostExecute(List<Object> conversations) {
        listView.items = conversations;
        listView.adapter.notifyDataSetChanged();
    }
}
