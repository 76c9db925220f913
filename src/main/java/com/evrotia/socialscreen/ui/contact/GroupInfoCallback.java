/*
 * Handles the first group fetch for ProfileGroupActivity. On success it reads the group from the
 * local store, binds the views, and starts a second fetch. That fetch's MemberCheckCallback
 * compares the members against a copy taken here. Failure only shows a toast.
 */
package com.evrotia.socialscreen.ui.contact;

import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.ArrayList;
import java.util.List;

class GroupInfoCallback extends DefaultNetListener {

  final ProfileGroupActivity activity;
  final String groupId;

  GroupInfoCallback(ProfileGroupActivity activity, String groupId) {
    this.activity = activity;
    this.groupId = groupId;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    activity.group = GroupManager.getGroup(groupId);
    // A missing group or an empty avatar stops here, so views are not bound and no second fetch
    // starts.
    if (activity.group == null || TextUtils.isEmpty(activity.group.getAvatar()))
      return;

    activity.bindViews();

    List newMembers = activity.group.getMembers();
    // Copied so later changes to the group's list do not alter what is compared; a null list stays
    // null.
    List memberCopy = newMembers != null ? new ArrayList(newMembers) : null;
    activity.groupManager.fetchGroup(groupId, new MemberCheckCallback(this, memberCopy));

  }

}
