/*
 * Cancel-button handler: it first runs the dialog's cancel listener with the clicked view, if one
 * is set, then always hides the dialog through the bubble manager.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;

class UpdateDialogCancelListener implements View.OnClickListener {
    final BubbleUpdateDialog dialog;

    UpdateDialogCancelListener(BubbleUpdateDialog dialog) {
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
