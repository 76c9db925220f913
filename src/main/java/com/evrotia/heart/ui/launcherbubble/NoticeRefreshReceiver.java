/*
 * Refreshes the notice view whenever a broadcast arrives and ignores the incoming intent; which
 * broadcasts reach it depends on the filter it is registered with.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoticeRefreshReceiver extends BroadcastReceiver {
    final BubbleNoticeView noticeView;

    NoticeRefreshReceiver(BubbleNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onReceive(Context context, Intent incomingIntent) {
        noticeView.refreshNotices();
    }
}
