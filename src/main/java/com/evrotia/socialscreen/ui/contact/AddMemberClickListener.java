/*
 * Acts as the view holder for the add tile in the group member grid. A tap opens the contact
 * picker for a result under ProfileGroupActivity.ADD_NOTIFY_MESSAGE_REQUEST, passing a copy of the
 * current members and the uids of friends that are not official accounts. Those friends are sorted
 * by pinyin initial and then by name. After opening the picker, the tap leaves member-removal
 * mode.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.socialscreen.ui.common.getdata.GetContactActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class AddMemberClickListener extends RecyclerView.ViewHolder implements View.OnClickListener {

  final ProfileGroupActivity activity;

  public AddMemberClickListener(ProfileGroupActivity activity, View view) {
    super(view);
    this.activity = activity;
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View it) {
    List members = activity.group.getMembers();
    // With no member list the tap does nothing, and no picker opens.
    if (members == null)
      return;
    ArrayList friendList = new ArrayList();
    List friendAll = ChatManager2.getInstance().getFriends();
    Collator mComparator = Collator.getInstance(Locale.getDefault());
    // Sorts the list from getFriends() in place, with the locale collator breaking ties between
    // equal initials, so the uids gathered below keep that order.
    Collections.sort(friendAll, new ContactComparator(this, mComparator));

    for (ContactBean friend : (List<ContactBean>) friendAll) {
      // Accounts whose official flag equals 1 are not offered.
      if (friend.getIsOfficialAccount() != 1) {
        friendList.add(friend.getUid());
      }
    }
    // Only members may be added until the group holds 20
    GetContactActivity.startForResult(activity, ProfileGroupActivity.ADD_NOTIFY_MESSAGE_REQUEST,
        StringResources.get_contact_get_contact, true, 20 - members.size(), false,
        new ArrayList(members), friendList);
    activity.stopRemovingMembers();
  }

}
