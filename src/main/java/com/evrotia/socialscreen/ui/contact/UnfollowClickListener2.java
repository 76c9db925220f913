/*
 * Unfollow entry of the more menu. It starts the request through followOrUnfollow(false), then
 * dismisses the dialog whether or not a request was sent.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.view.View;

class UnfollowClickListener2 implements View.OnClickListener {
    final StrangerProfileFragment owner;
    final Dialog dialog;

    UnfollowClickListener2(StrangerProfileFragment fragment, Dialog dialog) {
        owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.followOrUnfollow(false);
        dialog.dismiss();
    }
}
