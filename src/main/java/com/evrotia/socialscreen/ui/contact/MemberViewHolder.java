/*
 * Shows one member in the group grid and handles taps on it. bind takes the name from the current
 * account or the local contact map. Failing both, it shows the raw uid and requests the contact
 * through ContactInfoCallback. In remove mode, members other than the current user show a delete
 * icon and a tap removes them under a waiting dialog; otherwise a tap opens the profile.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.AvatarView;

class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  final ProfileGroupActivity activity;
  /**
   * Uid of the member last bound; RemoveMemberCallback reads it when the removal succeeds.
   */
  String uid;
  AvatarView avatar;
  TextView nameView;
  private ImageView deleteIcon;

  public MemberViewHolder(ProfileGroupActivity activity, View v) {
    super(v);
    this.activity = activity;
    v.setOnClickListener(this);
    avatar = (AvatarView) v.findViewById(ViewIds.avatar);
    nameView = (TextView) v.findViewById(ViewIds.name);
    deleteIcon = (ImageView) v.findViewById(ViewIds.delete);
  }

  public void bind(String uid) {
    this.uid = uid;
    if (TextUtils.equals(ChatManager2.getInstance().getCurrentUid(), uid)) {
      // The current user's name comes from the account nickname, not from the contact map.
      avatar.setUserId(uid);
      nameView.setText(ChatManager2.getInstance().getCurrentNickName());
    }
    else {
      ContactBean contact = ChatManager2.getInstance().getContactMap().get(uid);
      avatar.setUser(contact);
      if (contact != null) {
        nameView.setText(contact.getDisplayName());
      } else {
        nameView.setText(uid);
        ContactManager manager = new ContactManager();
        manager.requestContacts(activity, ChatManager2.getInstance().getCurrentAccount().getUid(),
            new String[] { uid }, new ContactInfoCallback(this, uid));
      }
    }

    // Scale 0 hides the delete icon without affecting layout, and scale 1 shows it at full size.
    float scale = isRemovable(uid) ? 1f : 0f;
    deleteIcon.setScaleX(scale);
    deleteIcon.setScaleY(scale);
  }

  /**
   * Removable only in edit mode, that is while removingMembers is true, and never for the current
   * user.
   */
  private boolean isRemovable(String uid) {
    return !TextUtils.equals(ChatManager2.getInstance().getCurrentUid(), uid)
        && activity.removingMembers;
  }

  @Override
  public void onClick(View v) {
    if (isRemovable(uid)) {

      // The waiting dialog stays up until RemoveMemberCallback dismisses it on either outcome.
      UiHelper.showDialog(activity.getFragmentManager(), StringResources.waiting, false, "remove_member");
        GroupUtil.removeUserFromGroup(activity.group.getId(), uid,
            new RemoveMemberCallback(this));

    } else {
      ProfileActivity.start(activity, uid);
    }
  }

}
