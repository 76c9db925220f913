/*
 * Click handler for the unfollow entry in the contact popup: asks the fragment to unfollow the
 * contact, then dismisses the popup dialog.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.view.View;

class UnfollowClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final Dialog dialog;

    UnfollowClickListener(ContactDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFollow(false);
        dialog.dismiss();
    }
}
