/*
 * Watches touches on the chat list without consuming them: when edit mode is on and a finger lifts
 * over empty space, edit mode ends.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/** In edit mode a tap on the list outside any message ends the selection. */
class ChatItemTouchListener implements RecyclerView.OnItemTouchListener {
    final BubbleChatView chatView;

    ChatItemTouchListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (BubbleChatView.editMode && e.getAction() == MotionEvent.ACTION_UP
                && rv.findChildViewUnder(e.getX(), e.getY()) == null) {
            chatView.exitEditMode();
        }
        // Returning false leaves every touch, including the one that ended edit mode, to the list
        // and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
