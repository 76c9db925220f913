/*
 * Runnable that redraws one row by telling the chat view's adapter that the item at the stored
 * position changed; it does not scroll.
 */
package com.evrotia.heart.ui.launcherbubble;

class ScrollToPositionRunnable implements Runnable {

    final BubbleChatView chatView;
    final int position;

    ScrollToPositionRunnable(BubbleChatView chatView, int position) {
        this.chatView = chatView;
        this.position = position;
    }

    @Override
    public void run() {
        chatView.adapter.notifyItemChanged(position);
    }
}
