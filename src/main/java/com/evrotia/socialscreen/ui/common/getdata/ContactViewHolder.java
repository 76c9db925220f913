/*
 * Shows one checkable contact row in multiple-choice mode. bind takes a user id and fills in the
 * avatar and display name. It marks the row selected when its adapter position is in
 * activity.selectedPositions, and disables the row for ids the activity reports as disabled. A tap
 * toggles selection by adapter position.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.ui.common.AvatarView;

/**
 * 联系人列表的ViewHolder
 */
class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private String userId;
    final GetContactActivity activity;

    /**
     * 头像
     */
    private AvatarView avatar;

    /**
     * 用户名字
     */
    private TextView name;

    public ContactViewHolder(GetContactActivity activity,View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);

        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        name = (TextView) itemView.findViewById(ViewIds.name);
    }

    public void bind(final String userId) {
        this.userId = userId;
        avatar.setUserId(userId);
        name.setText(ChatManager2.getInstance().getDisplayName(this.userId));
        boolean disabled = activity.isDisabled((this.userId));
        // Selection here is keyed on the adapter position, which counts the "more" row when that
        // row is present.
        itemView.setSelected(activity.selectedPositions.contains(getAdapterPosition()));
        itemView.setClickable(!disabled);
        avatar.setEnabled(!disabled);
        name.setEnabled(!disabled);
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelection(v, getAdapterPosition());
    }
}
