package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Keeps scrollIdle true only while the list is idle, which LoadMessagesRunnable checks. It also hides
 * the keyboard once dragging starts.
 */
class ScrollStateListener extends RecyclerView.OnScrollListener {


    final BubbleChatView chatView;

    ScrollStateListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Cleared on every state change and set again only on SCROLL_STATE_IDLE.
        chatView.scrollIdle = false;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            chatView.parentView.getInputBox().hideAll(chatView.parentView.getInputBox());
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            chatView.scrollIdle = true;
            ImageLoader.getInstance().resume();
        } else {
            ImageLoader.getInstance().pause();
        }
    }
}
