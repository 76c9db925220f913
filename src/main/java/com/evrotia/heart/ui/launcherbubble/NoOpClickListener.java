/*
 * Click listener whose onClick does nothing; the chat view it holds is never read.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {


    final BubbleChatView chatView;

    NoOpClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
    }
}
