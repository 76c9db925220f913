/*
 * Cancels the dialog on back and returns true for every key, so no key reaches the dialog's
 * default handling.
 */
package com.evrotia.heart.ui.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingKeyListener implements DialogInterface.OnKeyListener{
	final LoadingDialogFragment loadingDialog;
	
	LoadingKeyListener(LoadingDialogFragment loadingDialog){
		this.loadingDialog = loadingDialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.cancel();
		}
		return true;
	}
}
