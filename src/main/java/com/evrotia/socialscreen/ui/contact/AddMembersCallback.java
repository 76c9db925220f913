/*
 * Handles the server reply to adding members to the group shown in ProfileGroupActivity. Both
 * outcomes dismiss the shared progress dialog. Success also reloads the group and posts an
 * invitation notice for the uids held in members.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.UiHelper;

import java.util.ArrayList;

class AddMembersCallback extends DefaultNetListener {

  final ProfileGroupActivity activity;
  /**
   * Uids of the invited contacts, used only for the notice sent on success.
   */
  final ArrayList members;

  AddMembersCallback(ProfileGroupActivity activity, ArrayList members) {
    this.activity = activity;
    this.members = members;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(activity, StringResources.group_member_add_failed,
        Toast.LENGTH_SHORT).show();
    UiHelper.dismissDialog();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    activity.reloadGroup();

    BubbleMessageHelper.notifyMembersInvited(ChatManager2.getContext(), activity.group.getId(), members);
    UiHelper.dismissDialog();
  }
}
