package com.evrotia.golauncher;

import android.view.View;

class FilterViewClickListener implements View.OnClickListener {
	
	final AppInvoker.InvokeFilter filter;

	FilterViewClickListener(AppInvoker.InvokeFilter filter) {
		super();
		this.filter = filter;
	}

	/**
	 * Clicks on this view are taken without any action.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
