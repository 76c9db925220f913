/*
 * Handles the cancel button of CustomDialogFragment: runs the caller's cancel listener if one was
 * set, then always dismisses the dialog.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final CustomDialogFragment dialog;

    CancelClickListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(view);
        }
        dialog.dismiss();
    }
}
