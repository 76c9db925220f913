/*
 * Handles the reply to uploading a group avatar file. On failure it shows a toast and dismisses
 * the progress dialog. On success it sends the returned URL to GroupManager.updateGroupAvatar for
 * the current user and group, and hands over to AvatarUpdateCallback, which dismisses the dialog
 * when that second request ends.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

import java.io.File;

class AvatarUploadCallback implements NetListener<String> {
  final ProfileGroupAvatarActivity activity;
  /**
   * The local image that was uploaded; AvatarUpdateCallback displays it once the URL is saved.
   */
  final File file;

  AvatarUploadCallback(ProfileGroupAvatarActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }

  @Override
  public void onFailure(HttpAction task, int error) {
    Toast.makeText(activity, StringResources.group_change_avatar_fail, Toast.LENGTH_SHORT)
        .show();
    UiHelper.dismissDialog();
  }

  @Override
  public void onSuccess(HttpAction task, String url) {

    SupGroupBean group = new SupGroupBean();
    group.setId(activity.groupId);
    group.setAvatar(url);
    new GroupManager().updateGroupAvatar(ChatManager2.getInstance().getCurrentUid(), activity,
        activity.groupId, url, new AvatarUpdateCallback(this));
  }
}
