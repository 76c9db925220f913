/*
 * Handles the server reply to accepting a friend request. On failure it toasts the error code with
 * a readable reason. On success it flags the activity to open the new friend's profile, then
 * schedules a tip message to the accepted user.
 */
package com.evrotia.heart.ui.contact;

import android.os.Handler;
import android.widget.Toast;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

/**
 * 同意好友请求回调<br>
 */
class AgreeRequestCallback implements NetListener<ContactBean> {

  final FriendRequestActivity activity;

  final String receipt;

  AgreeRequestCallback(FriendRequestActivity activity, String receipt) {
    this.activity = activity;
    this.receipt = receipt;
  }

  @Override
  public void onError(HttpAction task, int errorCode) {
    // Codes 100 to 103 have fixed texts, and any other code keeps "未知".
    String msg = "未知";
    if (errorCode == 100) {
      msg = "不能加自己为好友";
    } else if (errorCode == 101) {
      msg = "已经是好友";
    } else if (errorCode == 102) {
      msg = "对方没有申请加你为好友";
    } else if (errorCode == 103) {
      msg = "双方不是好友";
    }
    Toast.makeText(activity, "同意请求失败，错误码：" + errorCode + ", " + msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(HttpAction task, ContactBean bean) {
    // FriendRequestListener.onContactAdded reads this flag and clears it, opening the first added
    // contact's profile.
    activity.openProfileOnAdd = true;

    // 发送文本消息
    final int sendMsgDelayMillis = 3000;
    // The task is posted to the calling thread's looper, and after 3000 ms SendFriendTipTask sends
    // the tip to receipt.
    new Handler().postDelayed(new SendFriendTipTask(this), sendMsgDelayMillis);
  }
}
