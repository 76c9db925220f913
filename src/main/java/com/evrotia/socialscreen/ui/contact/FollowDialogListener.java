/*
 * Long-press menu item for "follow" that sends the row's follow request through
 * changeFollow(true).
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class FollowDialogListener implements View.OnClickListener {
    final FollowingViewHolder holder;

    FollowDialogListener(FollowingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.changeFollow(true);
    }
}
