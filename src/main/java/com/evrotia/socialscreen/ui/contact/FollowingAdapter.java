/*
 * RecyclerView adapter for the following list. It reads rows straight from the owning activity's
 * followings field, so whatever list the activity holds when a row binds is what appears. Every
 * row inflates the same layout and is bound by FollowingViewHolder.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class FollowingAdapter extends RecyclerView.Adapter {
    final MyFollowingActivity activity;

    FollowingAdapter(MyFollowingActivity activity) {
        this.activity = activity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only factory here and always returns a
        // FollowingViewHolder.
        bindHolder((FollowingViewHolder) holder, position);
    }

    public FollowingViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.item_my_following, parent, false);
        return new FollowingViewHolder(activity, view);
    }

    public void bindHolder(FollowingViewHolder holder, int position) {
       holder.bind(activity.followings.get(position));
    }

    @Override
    public int getItemCount() {
        // The size is read live, so anyone who replaces or changes followings must notify the
        // adapter afterwards.
        return activity.followings.size();
    }
}
