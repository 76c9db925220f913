/*
 * Toolbar navigation handler that finishes the activity hosting the given detail fragment, closing
 * the whole screen.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final ContactDetailFragment fragment;

    BackClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
    
}
