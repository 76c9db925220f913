/*
 * Receives the name entered in a rename prompt and asks the activity's GroupManager to rename the
 * shown group for the current user. RenameGroupCallback handles the reply.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.ui.common.StringCallback;

class RenameGroupListener implements StringCallback {

  final ProfileGroupActivity activity;

  RenameGroupListener(ProfileGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(final String newName) {
    SupGroupBean group = new SupGroupBean();
    group.setId(activity.group.getId());
    group.setName(newName);
    activity.groupManager.updateGroupName(ChatManager2.getInstance().getCurrentUid(), activity,
        activity.group.getId(), newName, new RenameGroupCallback(this, newName));
  }

}
