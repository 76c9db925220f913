/*
 * Receives the result of the network call that accepts peerId's friend request from the notice
 * view. On failure it shows a long toast with the status code and a reason; on success it flags
 * the notice view and schedules a greeting message.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.os.Handler;
import android.widget.Toast;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FriendRequestListener implements NetListener<ContactBean> {
    final BubbleNoticeView noticeView;
    final String peerId;

    FriendRequestListener(BubbleNoticeView noticeView, String peerId) {
        this.noticeView = noticeView;
        this.peerId = peerId;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {

        // Codes 100 to 103 map to fixed reasons. Any other code, for example 500, keeps the
        // default reason, which reads as unknown.
        String reason = "未知";
        if (statusCode == 100) {
            reason = "不能加自己为好友";
        } else if (statusCode == 101) {
            reason = "已经是好友";
        } else if (statusCode == 102) {
            reason = "对方没有申请加你为好友";
        } else if (statusCode == 103) {
            reason = "双方不是好友";
        }
        Toast.makeText(noticeView.getContext(), "同意请求失败，错误码：" + statusCode + ", " + reason,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(HttpAction action, ContactBean contact) {
        // This flag is set before the delayed send so that the next contact-added event opens the
        // new friend's profile.
        noticeView.openProfileOnAdd = true;
        // new Handler() binds to the calling thread's looper, so this callback must run on a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new FriendAcceptedRunnable(this), 3000);
    }
}
