/*
 * Broadcast receiver that finishes ProfileGroupActivity when an intent with the action
 * "bubble_expand_action" arrives; any other action is ignored.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseBubbleReceiver extends BroadcastReceiver {

  final ProfileGroupActivity activity;

  CloseBubbleReceiver(ProfileGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("bubble_expand_action".equals(action))
      activity.finish();
  }

}
