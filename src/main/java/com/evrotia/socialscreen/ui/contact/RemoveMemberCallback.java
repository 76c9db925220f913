/*
 * Handles the reply to removing the member bound to a MemberViewHolder. Both outcomes dismiss the
 * waiting dialog. Success also reloads the group, starts the group's screen bubble with 24 as the
 * source, and posts a notice about the removed uid.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class RemoveMemberCallback extends DefaultNetListener {

  final MemberViewHolder parent;

  RemoveMemberCallback(MemberViewHolder parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(parent.activity, StringResources.group_member_remove_failed,
        Toast.LENGTH_SHORT).show();
    UiHelper.dismissDialog();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    parent.activity.reloadGroup();
    ScreenBubbleService.startBubbleWithSource(24, ChatManager2.getContext(),
        parent.activity.group.getId(), false);
    // Reads parent.uid, so the notice names whichever uid that holder has when the reply arrives.
    BubbleMessageHelper.notifyGroupOwnerChange(ChatManager2.getContext(), parent.activity.group.getId(), parent.uid);
    UiHelper.dismissDialog();
  }
}
