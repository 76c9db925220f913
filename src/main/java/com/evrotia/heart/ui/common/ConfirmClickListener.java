/*
 * Handles the OK button of InputDialogFragment: passes the field's current text, as a string, to
 * the input callback when one is set, then dismisses the dialog.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final InputDialogFragment dialog;

    ConfirmClickListener(InputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.inputListener != null) {
            dialog.inputListener.onResult(dialog.contentEdit.getText().toString());
        }
        dialog.dismiss();
    }
}
