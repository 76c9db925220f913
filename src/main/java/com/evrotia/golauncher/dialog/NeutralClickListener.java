/*
 * Neutral row click only dismisses the dialog, without running any callback.
 */
package com.evrotia.golauncher.dialog;

import android.view.View;

class NeutralClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    NeutralClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
