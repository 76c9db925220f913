/*
 * Handles a group fetch made with a copy of the member list taken beforehand. On success it
 * rereads the group from the local store and calls reloadGroup only if the members changed. On
 * failure it shows a toast and finishes the activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.List;

class MembersLoadCallback extends DefaultNetListener {

  final ProfileGroupActivity activity;
  final String groupId;
  final List members;

  MembersLoadCallback(ProfileGroupActivity activity, String gid, List members) {
    this.activity = activity;
    this.groupId = gid;
    this.members = members;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT).show();
    activity.finish();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    SupGroupBean localGroup = GroupManager.getGroup(groupId);
    if (localGroup == null)
      return;

    List newMembers = localGroup.getMembers();
    // A null fresh list skips the reload; a null earlier list with fresh members always reloads.
    if (newMembers != null && (members == null || !activity.sameMembers(newMembers, members)))
      activity.reloadGroup();
  }

}
