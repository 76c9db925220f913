/*
 * Toolbar navigation handler for the own-profile screen; finishing the hosting activity closes the
 * screen.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class SelfBackClickListener implements View.OnClickListener {
    final SelfProfileFragment owner;

    SelfBackClickListener(SelfProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.getActivity().finish();
    }
}
