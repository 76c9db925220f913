/*
 * Shows the activity's requests list in a RecyclerView, with one item_friend_request row per
 * invite. Item count and binding read activity.requests directly, so whoever changes that list
 * must call notifyDataSetChanged afterwards, as EmptyViewUpdater does.
 */
package com.evrotia.heart.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

/**
 * 添加好友请求的adapter<br>
 */
class FriendRequestAdapter extends RecyclerView.Adapter {
  final FriendRequestActivity activity;

  FriendRequestAdapter(FriendRequestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createHolder is the only place where holders are made.
    bindHolder((FriendRequestViewHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    return activity.requests.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
    // There is a single view type, so the second argument is not used.
    return createHolder(parent, position);
  }

  public FriendRequestViewHolder createHolder(ViewGroup parent, int position) {
    return new FriendRequestViewHolder(activity, LayoutInflater.from(activity).inflate(
        LayoutRes.item_friend_request, parent, false));
  }

  public void bindHolder(FriendRequestViewHolder holder, int position) {
    holder.bind(activity.requests.get(position));
  }

}
