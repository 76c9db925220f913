/*
 * Handles the reply to leaving the group. Failure only shows a toast. Success asks
 * ScreenBubbleService to remove the group's bubble and then finishes the activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class ExitGroupCallback implements NetListener {

  final ExitGroupClickListener parent;
  /**
   * The id captured when the exit was requested, used for the bubble removal.
   */
  final String groupId;

  ExitGroupCallback(ExitGroupClickListener parent, String groupId) {
    this.parent = parent;
    this.groupId = groupId;
  }

  @Override
  public void onFailure(HttpAction task, int error) {
    Toast.makeText(parent.activity, StringResources.group_exit_fail, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(HttpAction task, Object message) {
    ScreenBubbleService.sendRemoveBubble(parent.activity, groupId);
    parent.activity.finish();
  }

}
