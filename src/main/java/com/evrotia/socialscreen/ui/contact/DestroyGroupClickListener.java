/*
 * On tap, asks the activity's GroupManager to exit and delete the shown group, passing the group's
 * name to DestroyGroupCallback for the success message.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class DestroyGroupClickListener implements View.OnClickListener {

  final ProfileGroupActivity activity;

  DestroyGroupClickListener(ProfileGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final String groupName = activity.group.getName();
    activity.groupManager.exitAndDeleteGroup(activity.group.getId(), new DestroyGroupCallback(this,
        groupName));
  }

}
