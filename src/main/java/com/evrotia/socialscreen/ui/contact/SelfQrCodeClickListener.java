/*
 * Opens the QR code screen for the signed-in user's uid. The uid comes from the account that
 * fillProfile loaded before attaching this listener.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

import com.evrotia.heart.ui.contact.QRCodeShowActivity;

class SelfQrCodeClickListener implements View.OnClickListener {
    final SelfProfileFragment owner;

    SelfQrCodeClickListener(SelfProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        QRCodeShowActivity.start(owner.getActivity(), owner.account.getUid());
    }
}
