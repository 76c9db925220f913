/*
 * Base row holder for the group list: it routes the row's click to itself, looks up the avatar and
 * name views once, and fills them from a SupGroupBean, while subclasses supply the click
 * behaviour.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.socialscreen.ui.common.AvatarView;

abstract class GroupItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    AvatarView avatar;
    TextView nameView;
    SupGroupBean group;
    final GetGroupActivity activity;

    public GroupItemHolder(GetGroupActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        nameView = (TextView) itemView.findViewById(ViewIds.name);
    }

    public void bind(SupGroupBean group) {
        this.group = group;
        if (this.group != null) {
            avatar.setGroupUri(this.group.getAvatar());
            // Falls back to the group id when the name is null or empty.
            nameView.setText(TextUtils.isEmpty(this.group.getName()) ? this.group.getId() : this.group.getName());
        } else {
            // A null group clears both views so a recycled row shows nothing from its previous
            // group.
            avatar.setGroupUri("");
            nameView.setText("");
        }
    }
}
