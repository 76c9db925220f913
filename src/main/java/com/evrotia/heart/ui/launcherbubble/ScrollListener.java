/*
 * Scroll listener that calls the chat view's onRefresh on every scroll step that moves upward,
 * when dy is below 0, while the first visible item is at position 0 or 1.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {


    final BubbleChatView chatView;

    ScrollListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstPosition = chatView.layoutManager.findFirstVisibleItemPosition();
        if (firstPosition < 2 && dy < 0) {
            chatView.onRefresh();
        }
    }
}
