/*
 * Touch handler for the chat view. On each finger-down it calls hideAll on the parent's input box,
 * passing that same box. It returns false so the touch is not consumed and normal touch handling
 * still runs.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.MotionEvent;
import android.view.View;

class ChatViewTouchListener implements View.OnTouchListener {


    final BubbleChatView chatView;

    ChatViewTouchListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            chatView.parentView.getInputBox().hideAll(chatView.parentView.getInputBox());
        }
        return false;
    }
}
