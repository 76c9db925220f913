/*
 * For the support-library confirm dialog: calls its OK callback when one is set, then dismisses
 * the dialog regardless.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class SupportConfirmOkClickListener implements View.OnClickListener{
	final SupportConfirmDialogFragment dialog;

	SupportConfirmOkClickListener(SupportConfirmDialogFragment dialog){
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
