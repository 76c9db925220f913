/*
 * Click handler for the contact-access confirmation. It records the user's consent in private
 * preferences before asking the activity to request the contacts permission, so the flag is stored
 * whatever the permission outcome.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.Context;
import android.view.View;

class ConfirmGetContactListener implements View.OnClickListener {
    final ContactPhoneActivity activity;

    ConfirmGetContactListener(ContactPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getSharedPreferences("get_phone_list", Context.MODE_PRIVATE).edit().putBoolean("confirm_get_contact", true).apply();
        activity.requestContactPermission();
    }
}
