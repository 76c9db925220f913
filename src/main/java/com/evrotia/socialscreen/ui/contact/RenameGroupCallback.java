/*
 * Handles the reply to renaming the group. On success it rereads the group from the local store
 * and shows its stored name in the title view. It then notifies the group of the new name for the
 * current account, asks the screen bubble to refresh the profile, and shows a toast. Failure only
 * shows a toast.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class RenameGroupCallback extends DefaultNetListener {

  final RenameGroupListener parent;
  final String newName;

  RenameGroupCallback(RenameGroupListener parent, String newName) {
    this.parent = parent;
    this.newName = newName;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(parent.activity, StringResources.group_rename_fail,
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    // The title shows the stored name, while the notice below uses newName exactly as it was
    // entered.
    parent.activity.group = GroupManager.getGroup(parent.activity.group.getId());
    parent.activity.nameView.setText(parent.activity.group.getName());

    BubbleMessageHelper.notifyRename(parent.activity.getApplicationContext(),
        parent.activity.group.getId(), newName, ChatManager2.getInstance().getCurrentAccount().getUid());
    ScreenBubbleService.sendUpdateProfile(parent.activity.getApplicationContext(),
        parent.activity.group.getId());

    Toast.makeText(parent.activity, StringResources.group_rename_success,
        Toast.LENGTH_SHORT).show();
  }

}
