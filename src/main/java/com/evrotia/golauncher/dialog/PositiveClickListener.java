/*
 * Runs the dialog's positive callback, if one was set, and then always dismisses, so the callback
 * still sees the dialog showing.
 */
package com.evrotia.golauncher.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    PositiveClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.positiveListener != null) {
            dialog.positiveListener.onClick(v);
        }
        dialog.dismiss();
    }
}
