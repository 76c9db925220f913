/*
 * Receives the result of saving an uploaded avatar URL to the group, the second step after
 * AvatarUploadCallback. On success it shows the local image file in the avatar view rather than
 * the remote URL, notifies the group and the screen bubble, sets the activity result to RESULT_OK
 * and shows a toast. On failure it only shows a toast. Either way the progress dialog is
 * dismissed.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class AvatarUpdateCallback extends DefaultNetListener {

  /**
   * Supplies the activity and the uploaded file.
   */
  final AvatarUploadCallback parent;

  AvatarUpdateCallback(AvatarUploadCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(parent.activity, StringResources.group_change_avatar_fail,
        Toast.LENGTH_SHORT).show();
    UiHelper.dismissDialog();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    // Reads the group from GroupManager's local store; its id is used for the avatar-change notice
    // below.
    final SupGroupBean g = GroupManager.getGroup(parent.activity.groupId);

    parent.activity.avatarView.setImageURI(Uri.fromFile(parent.file));

    BubbleMessageHelper.notifyAvatarChange(parent.activity.getApplicationContext(),
        g.getId(), ChatManager2.getInstance().getCurrentAccount().getUid());
    ScreenBubbleService.sendUpdateProfile(parent.activity.getApplicationContext(),
        parent.activity.groupId);

    parent.activity.setResult(Activity.RESULT_OK, null);
    Toast.makeText(parent.activity, StringResources.group_change_avatar_success,
        Toast.LENGTH_SHORT).show();

    UiHelper.dismissDialog();
  }
}
