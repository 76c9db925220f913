/*
 * Contact listener for the friend request screen, where every contact event reloads the request
 * list. It also opens the profile of a newly added contact when an accept started on this screen
 * has set openProfileOnAdd.
 */
package com.evrotia.heart.ui.contact;

import android.content.Context;

import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import java.util.List;

class FriendRequestListener extends ContactEventListener {

  final FriendRequestActivity activity;

  FriendRequestListener(FriendRequestActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onContactAdded(List<String> usernameList) {
    // Only the first added user is opened. Clearing the flag keeps later additions from opening
    // profiles again.
    if (!usernameList.isEmpty()) {
      if (activity.openProfileOnAdd) {
        ProfileActivity.start(activity.getApplicationContext(), usernameList.get(0));
        activity.openProfileOnAdd = false;
      }
    }
    activity.loadRequests();
  }

  @Override
  public void onContactDeleted(List<String> usernameList) {
    activity.loadRequests();
  }

  @Override
  public void onContactInvited(String username, String reason) {
    // super accepts the invitation before the list is reloaded.
    super.onContactInvited(username, reason);
    activity.loadRequests();
  }

  @Override
  public void onContactAgreed(String username) {
    super.onContactAgreed(username);
    activity.loadRequests();
  }

  @Override
  public void onContactRefused(String username) {
    activity.loadRequests();
  }
}
