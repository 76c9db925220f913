/*
 * OK-button listener for the login prompt that StrangerProfileFragment shows; it starts the login
 * flow from the fragment's hosting activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class UnlockLoginClickListener implements View.OnClickListener {
    final StrangerProfileFragment owner;

    UnlockLoginClickListener(StrangerProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ContactLoginHelper.startLogin(owner.getActivity());
    }
}
