/*
 * Runs the row's callback if present, then dismisses the whole menu, so choosing any row closes
 * it.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener{
	final MenuDialogFragment fragment;
	final MenuItem item;
	
	MenuItemClickListener(MenuDialogFragment fragment, MenuItem item){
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
