/*
 * Handles the second group fetch started by GroupInfoCallback. It rereads the group from the local
 * store and calls reloadGroup only when the fresh member list differs from the copy taken before
 * the fetch. Failure shows a toast and finishes the activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.List;

class MemberCheckCallback extends DefaultNetListener {
  final GroupInfoCallback parent;
  final List members;

  MemberCheckCallback(GroupInfoCallback parent, List members) {
    this.parent = parent;
    this.members = members;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(parent.activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT)
        .show();
    parent.activity.finish();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    SupGroupBean localGroup = GroupManager.getGroup(parent.groupId);
    if (localGroup == null)
      return;

    List newMembers = localGroup.getMembers();
    // A null fresh list never reloads; a null earlier copy with a non-null fresh list always does.
    if (newMembers != null && (members == null || !parent.activity.sameMembers(newMembers, members)))
      parent.activity.reloadGroup();
  }
}
