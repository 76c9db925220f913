/*
 * Broadcast receiver that refreshes the notice view's list for any intent it receives; the
 * intent's action and extras are never checked here.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoticeReceiver extends BroadcastReceiver {
    final BubbleNoticeView noticeView;

    NoticeReceiver(BubbleNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        noticeView.refreshNotices();
    }
}
