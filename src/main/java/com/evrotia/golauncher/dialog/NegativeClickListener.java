/*
 * Runs the dialog's negative callback, if one was set, and then always dismisses the dialog.
 */
package com.evrotia.golauncher.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    NegativeClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.negativeListener != null) {
            dialog.negativeListener.onClick(v);
        }
        dialog.dismiss();
    }
}
