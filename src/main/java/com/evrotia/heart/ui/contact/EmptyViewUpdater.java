/*
 * Shows the empty view only when the request list is empty, and refreshes the adapter. It touches
 * views, so it must run on the main thread.
 */
package com.evrotia.heart.ui.contact;

import android.view.View;

class EmptyViewUpdater implements Runnable {

  final FriendRequestActivity activity;

  EmptyViewUpdater(FriendRequestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.emptyView.setVisibility(activity.requests.isEmpty() ? View.VISIBLE : View.GONE);
    activity.adapter.notifyDataSetChanged();
  }

}
