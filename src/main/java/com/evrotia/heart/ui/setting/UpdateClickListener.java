/*
 * Handles the dialog's update button: calls the listener given to setUpdateButton if it is
 * non-null, then dismisses the dialog either way.
 */
package com.evrotia.heart.ui.setting;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final CheckVersionDialog dialog;

    UpdateClickListener(CheckVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog.updateListener) {
            dialog.updateListener.onClick(v);
        }
        dialog.dismiss();
    }
    
}
