/*
 * Handles the dialog's later button: runs the caller's listener when one was given, then always
 * dismisses the dialog.
 */
package com.evrotia.heart.ui.setting;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
    final CheckVersionDialog dialog;

    LaterClickListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog.laterListener) {
            dialog.laterListener.onClick(v);
        }
        dialog.dismiss();
    }
    
}
