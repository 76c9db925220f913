/*
 * Toolbar navigation handler for a stranger's profile; finishing the hosting activity closes the
 * screen.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class StrangerBackClickListener implements View.OnClickListener {
    final StrangerProfileFragment owner;

    StrangerBackClickListener(StrangerProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
