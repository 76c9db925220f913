/*
 * OK-button handler for a bubble confirm dialog: the dialog's okListener runs first when present,
 * and the dialog is hidden through the bubble manager whether or not it is set.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;

class ConfirmPositiveListener implements View.OnClickListener {
    final BubbleConfirmDialog dialog;

    ConfirmPositiveListener(BubbleConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.okListener != null) {
            dialog.okListener.onClick(v);
        }
        BubbleManager2.getInstance().hideDialog();
    }
}
