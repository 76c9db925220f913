/*
 * Deferred action that, when run, asks the bubble manager to show the message bubble for peerId,
 * passing false as its flag.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;

class NoticeRefreshRunnable implements Runnable {
    final BubbleNoticeView noticeView;
    final String peerId;

    NoticeRefreshRunnable(BubbleNoticeView noticeView, String peerId) {
        this.noticeView = noticeView;
        this.peerId = peerId;
    }

    @Override
    public void run() {
        BubbleManager2.getInstance().showMessage(peerId, false);
    }
}
