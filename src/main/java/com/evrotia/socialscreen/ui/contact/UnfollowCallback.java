/*
 * Listener for an unfollow request sent from a following-list row. On success it asks the adapter
 * to rebind that row, so its buttons are redrawn from approvedUsers, and toasts the user's name.
 * On failure it toasts a network error.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class UnfollowCallback implements NetListener {
    final FollowingViewHolder holder;

    UnfollowCallback(FollowingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        // The row is rebound at whatever adapter position the holder has when the reply arrives.
        holder.activity.adapter.notifyItemChanged(holder.getAdapterPosition());
        if (holder.user != null) {
            // The prefix string and the display name are joined directly, with no separator added
            // here.
            Toast.makeText(ChatManager2.getContext(), ChatManager2.getContext().getResources().getString(StringResources.tip_unfollow) + holder.user.getDisplayName(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
        Toast.makeText(ChatManager2.getContext(), StringResources.tip_network_error, Toast.LENGTH_SHORT).show();
    }
}
