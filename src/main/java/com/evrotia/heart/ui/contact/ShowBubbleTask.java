/*
 * Runnable that starts the screen bubble for userId through ScreenBubbleService, passing a fixed
 * source value and false as the last argument.
 */
package com.evrotia.heart.ui.contact;

import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;

/**
 * 展示气泡任务<br>
 */
class ShowBubbleTask implements Runnable {

  final String userId;

  final FriendRequestActivity activity;

  ShowBubbleTask(FriendRequestActivity activity, String userId) {
    this.activity = activity;
    this.userId = userId;
  }

  @Override
  public void run() {
    ScreenBubbleService.startBubbleWithSource(17, activity, userId, false);
  }
}
