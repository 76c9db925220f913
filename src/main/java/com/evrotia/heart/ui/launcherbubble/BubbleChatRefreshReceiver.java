/*
 * Reloads the chat list's conversations whenever a broadcast reaches this receiver; the intent's
 * action and extras are not read, so only registration decides what triggers a refresh.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BubbleChatRefreshReceiver extends BroadcastReceiver {
    final BubbleChatListView listView;

    BubbleChatRefreshReceiver(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listView.loadConversations();
    }
}
