/*
 * Click handler for the settings entry in the contact popup: opens SettingFriendActivity for the
 * fragment's contact uid, then dismisses the popup. showMoreDialog hides this entry when the
 * contact is null.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final Dialog dialog;

    SettingClickListener(ContactDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SettingFriendActivity.start(fragment.getActivity(), fragment.contact.getUid());
        dialog.dismiss();
    }

}
