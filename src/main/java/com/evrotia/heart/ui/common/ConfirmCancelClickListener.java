/*
 * Runs the dialog's optional cancel callback, then dismisses the dialog, so it closes even when no
 * callback was given.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener{
	final ConfirmDialogFragment dialog;
	
	ConfirmCancelClickListener(ConfirmDialogFragment dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(v);
		}
		dialog.dismiss();
	}
}
