/*
 * Click handler for the follow entry in the contact popup: asks the fragment to follow the
 * contact, then dismisses the popup dialog.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final Dialog dialog;

    FollowClickListener(ContactDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFollow(true);
        dialog.dismiss();
    }

}
