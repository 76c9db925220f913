package com.evrotia.heart.ui.contact;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.evrotia.heart.log.SupLog;

/** Once the greeting to the accepted friend is sent, the recent-chat list reloads to show it. */
class FriendTipSendCallback implements EMCallBack {
  final SendFriendTipTask task;

  FriendTipSendCallback(SendFriendTipTask task) {
    this.task = task;
  }

  @Override
  public void onSuccess() {
    task.callback.activity.sendBroadcast(new Intent("send_message_status_action"));
  }

  @Override
  public void onError(int code, String message) {
    SupLog.error("friend tip not sent: " + code + " " + message);
  }

  @Override
  public void onProgress(int progress, String status) {
  }
}
