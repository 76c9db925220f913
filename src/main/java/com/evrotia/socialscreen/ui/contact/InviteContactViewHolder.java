/*
 * Row for a phone contact who can be invited. It shows the avatar, name and phone number and
 * styles the invite button from ContactPhoneActivity.isSelectable. When the contact is not
 * selectable, the button is active, and a tap opens an SMS composer addressed to the contact's
 * number with a fixed message body. Otherwise the button is greyed and has no click handler.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;

class InviteContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private MobileContact contact;
    private AvatarView avatar;
    private TextView nameView;
    private TextView contentView;
    private TextView inviteButton;
    final ContactPhoneActivity activity;
    public InviteContactViewHolder(ContactPhoneActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        avatar = (AvatarView) itemView.findViewById(ViewIds.avatar);
        nameView = (TextView) itemView.findViewById(ViewIds.name);
        contentView = (TextView) itemView.findViewById(ViewIds.content);
        inviteButton = (TextView) itemView.findViewById(ViewIds.invite);
        // Row clicks also reach onClick, but only the invite button's id leads to an action.
        itemView.setOnClickListener(this);
    }

    public void bind(MobileContact contact) {
        this.contact = contact;
        avatar.setAvatarUri(contact.getAvatar());
        nameView.setText(contact.getPhoneName());
        contentView.setText(contact.getMobile());
        // 16 dp of side padding is converted to pixels, e.g. 48 px at a display density of 3.
        final int hPadding = DisplayMetricsUtil.dipToPxWithInit(inviteButton.getContext(), 16.0F);
        if (!activity.isSelectable(contact.getUid())) {
            inviteButton.setTextColor(Color.WHITE);
            inviteButton.setBackgroundResource(DrawableRes.add_button_background);
            inviteButton.setPadding(hPadding, 0, hPadding, 0);
            inviteButton.setOnClickListener(this);
        } else {
            inviteButton.setTextColor(0xFFA4A4A4);
            // Clearing the background and the listener matters because holders are recycled; a row
            // bound earlier as active would otherwise keep its look and stay clickable.
            inviteButton.setBackgroundDrawable(null);
            inviteButton.setPadding(hPadding, 0, hPadding, 0);
            inviteButton.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.invite) {
            // Opens the SMS app with an invitation message for this contact
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getMobile()));
            // The sms_body extra carries the prefilled message text to the SMS app.
            intent.putExtra("sms_body", "哟，赶紧来让我占据你的手机\n→_→Sup，蛇精病社交软件\nhttp://download.example/dynamic/SUPrelease/Suprelease.apk");
            activity.startActivity(intent);
        }
    }
}
