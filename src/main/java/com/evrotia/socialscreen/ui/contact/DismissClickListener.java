/*
 * Closes the given dialog when clicked. StrangerProfileFragment attaches it to the setting entry
 * of the more menu, which showMoreMenu hides.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final StrangerProfileFragment owner;
    final Dialog dialog;

    DismissClickListener(StrangerProfileFragment fragment, Dialog dialog) {
        owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
