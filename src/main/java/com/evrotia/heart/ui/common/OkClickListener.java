/*
 * Handles the positive button of CustomDialogFragment: runs the caller's okListener when set, then
 * dismisses the dialog regardless.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final CustomDialogFragment dialog;

    OkClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.okListener != null) {
            dialog.okListener.onClick(view);
        }
        dialog.dismiss();
    }
}
