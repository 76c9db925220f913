/*
 * Click handler that logs the contact session out through ContactLoginHelper, then finishes the
 * ConfilictDialog it was built with.
 */
package com.evrotia.socialscreen.ui.account;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class ConflictDismissListener implements View.OnClickListener {

    final ConfilictDialog dialog;

    ConflictDismissListener(ConfilictDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ContactLoginHelper.logout();
        dialog.finish();
    }
}
