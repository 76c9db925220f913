/*
 * Shows one group row with its avatar and its name, falling back to the group id when the name is
 * empty. The avatar and the row share this listener but lead to different places. Tapping the
 * avatar opens the group profile, while tapping elsewhere on the row starts the screen bubble for
 * that group.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileGroupActivity;

/**
 * 群聊列表项的ViewHolder
 */
class GroupItemViewHolder extends RecyclerView.ViewHolder implements
    View.OnClickListener {

    private SupGroupBean group;
    private AvatarView avatar;
    private TextView name;
    final GroupActivity activity;

    public GroupItemViewHolder(GroupActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        // The avatar takes its own clicks, so those clicks reach onClick with the avatar's id
        // rather than the row's.
        avatar.setOnClickListener(this);
        name = (TextView) itemView.findViewById(ViewIds.name);
    }

    public void bindGroup(SupGroupBean group) {
        this.group = group;
        avatar.setGroupUri(this.group.getAvatar());
        name.setText(TextUtils.isEmpty(this.group.getName()) ? this.group.getId()
            : this.group.getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.avatar) {
            ProfileGroupActivity.start(activity, group.getId());
        } else {
            ScreenBubbleService.startBubbleWithSource(8, activity, group.getId(), true);
        }
    }
}
