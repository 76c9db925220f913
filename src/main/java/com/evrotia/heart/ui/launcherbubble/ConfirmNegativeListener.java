/*
 * Cancel-button handler for a bubble confirm dialog: it runs the dialog's cancelListener when one
 * is set, then asks the bubble manager to hide the dialog in either case.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;

class ConfirmNegativeListener implements View.OnClickListener {
    final BubbleConfirmDialog dialog;

    ConfirmNegativeListener(BubbleConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        BubbleManager2.getInstance().hideDialog();
    }
}
