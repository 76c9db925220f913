/*
 * Closes the given InputDialogFragment on any click, without running any other callback.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener{
	final InputDialogFragment dialog;
	
	DismissOnClickListener(InputDialogFragment dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
