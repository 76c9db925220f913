/*
 * Click handler that reports the constant EMPTY_EMOJICON to the bubble emoji view's listener when
 * one is registered; with no listener, the click does nothing.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class EmojiconClickListener implements View.OnClickListener {
    final BubbleEmojiconView emojiconView;

    EmojiconClickListener(BubbleEmojiconView emojiconView) {
        this.emojiconView = emojiconView;
    }

    @Override
    public void onClick(View v) {
        if (emojiconView.listener != null) {
            emojiconView.listener.onEmojiconSelected(BubbleEmojiconView.EMPTY_EMOJICON);
        }
    }
}
