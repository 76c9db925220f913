/*
 * Row for a user search result that shows the avatar and display name. It shows an add button only
 * for users who are neither friends nor the current user. The add button opens
 * AddFriendApplyActivity, and a tap anywhere else on the row opens the user's profile.
 */
package com.evrotia.socialscreen.ui.contact;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.contact.AddFriendApplyActivity;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;

class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ContactBean contact;
    private AvatarView avatar;
    private TextView nameView;
    private TextView addButton;
    final SearchResultActivity activity;

    public SearchResultViewHolder(SearchResultActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        nameView = (TextView) itemView.findViewById(ViewIds.name);
        addButton = (TextView) itemView.findViewById(ViewIds.add);
        itemView.setOnClickListener(this);
    }

    public void bind(ContactBean contact) {
        this.contact = contact;
        avatar.setAvatarUri(contact.getAvatar());
        nameView.setText(contact.getDisplayName());
        // 16 dp is converted to pixels for both sides, e.g. 32 px at a display density of 2.
        final int hPadding = DisplayMetricsUtil.dipToPxWithInit(addButton.getContext(), 16.0F);
        // Only strangers other than the current user can be added
        if (!this.contact.isFriend() && !ChatManager2.getInstance().getCurrentUid().equals(this.contact.getUid())) {
            // Visibility is set in both branches because holders are recycled between results.
            addButton.setVisibility(View.VISIBLE);
            addButton.setText("Add");
            addButton.setTextColor(Color.WHITE);
            addButton.setBackgroundResource(DrawableRes.add_button_background);
            addButton.setPadding(hPadding, 0, hPadding, 0);
            addButton.setOnClickListener(this);
        } else {
            // A hidden button keeps its old listener, but a view that is GONE receives no taps.
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.add) {
            // The uid and the fixed value 5905 are passed to AddFriendApplyActivity.start
            // unchanged.
            AddFriendApplyActivity.start(activity, contact.getUid(), 5905);
        } else {
            ProfileActivity.start(activity, contact.getUid());
        }
    }
}
