package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new IM message reorders the recent-chat list while it is shown. */
class NewMessageReceiver extends BroadcastReceiver {
    final BubbleChatListView listView;

    NewMessageReceiver(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listView.isDisplayed()) {
            listView.loadConversations();
        }
    }
}
