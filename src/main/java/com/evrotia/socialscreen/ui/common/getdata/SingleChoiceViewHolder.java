/*
 * Shows one contact row in single-choice mode, filling in the avatar and display name from a user
 * id. When the row is tapped, it passes that id to activity.selectContact. It keeps no selection
 * state of its own.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.ui.common.AvatarView;

/**
 * 单选模式的联系人item
 */
class SingleChoiceViewHolder extends RecyclerView.ViewHolder implements
    View.OnClickListener {
    private String userId;
    private AvatarView avatar;
    private TextView name;
    final GetContactActivity activity;

    public SingleChoiceViewHolder(GetContactActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        name = (TextView) itemView.findViewById(ViewIds.name);
    }

    public void bind(final String userId) {
        // The id is kept so that onClick reports the contact this holder was last bound to, since
        // holders are reused.
        this.userId = userId;
        avatar.setUserId(this.userId);
        name.setText(ChatManager2.getInstance().getDisplayName(this.userId));
    }

    @Override
    public void onClick(View v) {
        activity.selectContact(this.userId);
    }
}
