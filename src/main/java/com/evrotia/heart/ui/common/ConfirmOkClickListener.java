/*
 * Runs the dialog's optional OK callback first and then dismisses the dialog. With no callback,
 * the click just closes it.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener{
	final ConfirmDialogFragment dialog;
	
	ConfirmOkClickListener(ConfirmDialogFragment dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.okListener != null) {
			dialog.okListener.onClick(v);
		}
		dialog.dismiss();
	}
}
