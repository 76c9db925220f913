/*
 * Row for a phone contact who already has an account. It shows the avatar, the phone-book name and
 * the account name, plus an add button styled by ContactPhoneActivity.isAdded. Until a request is
 * recorded, the button reads "Add" and opens AddFriendApplyActivity. Afterwards it reads "Request
 * sent", turns grey and ignores taps. Taps on the rest of the row open the contact's profile.
 */
package com.evrotia.socialscreen.ui.contact;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.ui.contact.AddFriendApplyActivity;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;

class PhoneContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private MobileContact contact;
    private AvatarView avatar;
    private TextView nameView;
    private TextView contentView;
    private TextView addButton;
    final ContactPhoneActivity activity;
    public PhoneContactViewHolder(ContactPhoneActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        nameView = (TextView) itemView.findViewById(ViewIds.name);
        contentView = (TextView) itemView.findViewById(ViewIds.content);
        addButton = (TextView) itemView.findViewById(ViewIds.add);
        itemView.setOnClickListener(this);
    }

    public void bind(MobileContact contact) {
        this.contact = contact;
        avatar.setAvatarUri(contact.getAvatar());
        nameView.setText(contact.getPhoneName());
        contentView.setText(contact.getName());
        final int hPadding = DisplayMetricsUtil.dipToPxWithInit(addButton.getContext(), 16.0F);
        // isAdded is checked only at bind time, so the label changes only when the adapter rebinds
        // this row.
        if (!activity.isAdded(contact.getUid())) {
            addButton.setText("Add");
            addButton.setTextColor(Color.WHITE);
            addButton.setBackgroundResource(DrawableRes.add_button_background);
            addButton.setPadding(hPadding, 0, hPadding, 0);
            addButton.setOnClickListener(this);
        } else {
            addButton.setText("Request sent");
            addButton.setTextColor(0xFFA4A4A4);
            addButton.setBackgroundDrawable(null);
            addButton.setPadding(hPadding, 0, hPadding, 0);
            // Removing the listener stops a recycled row that was active before from accepting add
            // taps.
            addButton.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.add) {
            // The contact's uid and the fixed value 5905 are passed to
            // AddFriendApplyActivity.start unchanged.
            AddFriendApplyActivity.start(activity, contact.getUid(), 5905);
        } else {
            ProfileActivity.start(activity, contact.getUid());
        }
    }
}
