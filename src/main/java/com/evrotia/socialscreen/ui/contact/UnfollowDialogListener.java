/*
 * Long-press menu item for "unfollow" that sends the row's unfollow request through
 * changeFollow(false).
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class UnfollowDialogListener implements View.OnClickListener {
    final FollowingViewHolder holder;

    UnfollowDialogListener(FollowingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.changeFollow(false);
    }
}
