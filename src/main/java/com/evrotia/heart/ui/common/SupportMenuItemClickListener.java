/*
 * Runs the chosen row's callback when present, then dismisses the support menu, so picking any row
 * closes it.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class SupportMenuItemClickListener implements View.OnClickListener{
	final SupportMenuDialogFragment fragment;
	final SupportMenuItem item;
	
	SupportMenuItemClickListener(SupportMenuDialogFragment fragment, SupportMenuItem item){
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (item.listener != null) {
			item.listener.onClick(v);
		}
		
		fragment.dismiss();
	}
}
