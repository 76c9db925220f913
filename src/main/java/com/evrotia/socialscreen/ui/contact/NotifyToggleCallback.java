/*
 * Handles the reply to a group setting change from NotifyToggleListener. Success refreshes the
 * activity's group from the local store. Failure only shows a toast and leaves the switch as the
 * user set it.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class NotifyToggleCallback extends DefaultNetListener {
  final NotifyToggleListener parent;

  NotifyToggleCallback(NotifyToggleListener parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(parent.activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    parent.activity.group = GroupManager.getGroup(parent.activity.group.getId());
  }
}
