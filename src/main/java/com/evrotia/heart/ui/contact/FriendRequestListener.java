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
  public void onContactAdded(List<String> arg0) {
    if (!arg0.isEmpty()) {
      if (activity.openProfileOnAdd) {
        ProfileActivity.start(activity.getApplicationContext(), arg0.get(0));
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
  public void onContactInvited(String arg0, String arg1) {
    super.onContactInvited(arg0, arg1);
    activity.loadRequests();
  }

  @Override
  public void onContactAgreed(String arg0) {
    super.onContactAgreed(arg0);
    activity.loadRequests();
  }

  @Override
  public void onContactRefused(String arg0) {
    activity.loadRequests();
  }
}
