/*
 * Cancel-button listener for the login prompt that StrangerProfileFragment shows; its click
 * handler performs no action.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final StrangerProfileFragment owner;

    CancelClickListener(StrangerProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
