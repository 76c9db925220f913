/*
 * Holder for the header row of the phone-contacts list. It keeps only the inflated view and the
 * owning activity and binds no data.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PhoneHeaderViewHolder extends RecyclerView.ViewHolder {
    final ContactPhoneActivity activity;
    public PhoneHeaderViewHolder(ContactPhoneActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }
}
