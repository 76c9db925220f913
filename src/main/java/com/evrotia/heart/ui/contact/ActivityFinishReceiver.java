/*
 * Closes the friend-apply screen when a broadcast with the action "bubble_expand_action" arrives.
 * Broadcasts with any other action are ignored.
 */
package com.evrotia.heart.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 气泡展开，结束申请好友界面
 */
class ActivityFinishReceiver extends BroadcastReceiver {

  final AddFriendApplyActivity activity;

  ActivityFinishReceiver(AddFriendApplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // equals is called on the literal, so a null action simply fails the match.
    if ("bubble_expand_action".equals(intent.getAction())) {
      activity.finish();
    }

  }
}
