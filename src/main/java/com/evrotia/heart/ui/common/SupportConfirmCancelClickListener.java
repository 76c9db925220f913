/*
 * For the support-library confirm dialog: runs its cancel callback when one is set, then dismisses
 * the dialog either way.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class SupportConfirmCancelClickListener implements View.OnClickListener{
	final SupportConfirmDialogFragment dialog;

	SupportConfirmCancelClickListener(SupportConfirmDialogFragment dialog){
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
