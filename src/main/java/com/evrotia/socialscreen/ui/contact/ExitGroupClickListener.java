/*
 * On tap, asks the activity's GroupManager to leave the shown group and passes the same id to
 * ExitGroupCallback.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class ExitGroupClickListener implements View.OnClickListener {

  final ProfileGroupActivity activity;

  ExitGroupClickListener(ProfileGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    final String gid = activity.group.getId();
    activity.groupManager.exitGroup(gid, new ExitGroupCallback(this, gid));
  }

}
