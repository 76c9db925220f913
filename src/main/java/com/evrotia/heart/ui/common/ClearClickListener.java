/*
 * Empties the input field of InputDialogFragment when its clear button is tapped; the dialog stays
 * open.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final InputDialogFragment dialog;

    ClearClickListener(InputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.contentEdit.setText("");
    }
}
