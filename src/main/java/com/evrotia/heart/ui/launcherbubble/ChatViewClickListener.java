/*
 * Click handler that tells the shared BubbleChatView to delete its selected items, whichever view
 * was clicked.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class ChatViewClickListener implements View.OnClickListener {

    final BubbleChatView chatView;

    ChatViewClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        chatView.deleteSelected();
    }
}
