/*
 * Shows one chosen contact as an avatar in the selected-contacts strip, or a search icon when
 * bound to an empty id. Tapping the avatar removes that entry from activity.selectedPositions. It
 * then refreshes the strip, the matching contact row, the options menu and the search box width.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evrotia.heart.DrawableRes;
import com.evrotia.socialscreen.ui.common.AvatarView;

/**
 * 已选择的联系人ViewHolder
 */
class SelectedContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private String userId;
    private AvatarView avatar;
    final GetContactActivity activity;

    public SelectedContactViewHolder(GetContactActivity activity,View itemView) {
        super(itemView);
        this.activity = activity;
        // The click listener is set only when the inflated view is itself an AvatarView.
        if(itemView instanceof AvatarView) {
            avatar = (AvatarView) itemView;
            avatar.setOnClickListener(this);
        }
    }

    public void bind(String userId) {
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) {
            avatar.setImageResource(DrawableRes.search);
        } else {
            avatar.setUserId(this.userId);
        }
    }

    /**
     * 点击已选头像：取消该联系人的选择并从已选列表移除
     */
    @Override
    public void onClick(View v) {
        // NO_POSITION means the holder is no longer tied to an item, so there is nothing to
        // remove.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        int realPos = (int) activity.selectedPositions.remove(getAdapterPosition());
        activity.selectedRecyclerView.getAdapter().notifyItemRemoved(getAdapterPosition());
        activity.contactRecyclerView.getAdapter().notifyItemChanged(realPos);
        activity.invalidateOptionsMenu();
        activity.updateSearchWidth();
    }
}
