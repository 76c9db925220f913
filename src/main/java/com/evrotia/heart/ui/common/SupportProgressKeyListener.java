/*
 * Consumes every key the progress dialog receives and cancels the dialog on back, which then
 * reaches the fragment's onCancel.
 */
package com.evrotia.heart.ui.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SupportProgressKeyListener implements DialogInterface.OnKeyListener{
	final SupportProgressDialogFragment fragment;
	
	SupportProgressKeyListener(SupportProgressDialogFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.cancel();
		}
		return true;
	}
}
