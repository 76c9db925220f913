/*
 * Holds a conversation id and its list position, taken when the dialog is built, and on confirm
 * deletes that conversation at that position.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

/** Confirm of the delete-conversation dialog for the conversation at position. */
class ItemClickListener implements View.OnClickListener {
    final BubbleChatListView listView;
    final String id;
    final int position;

    ItemClickListener(BubbleChatListView listView, String id, int position) {
        this.listView = listView;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listView.deleteConversation(id, position);
    }
}
