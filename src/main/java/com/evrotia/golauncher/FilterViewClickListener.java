/*
 * View click listener tied to an InvokeFilter; a click runs no code.
 */
package com.evrotia.golauncher;

import android.view.View;

class FilterViewClickListener implements View.OnClickListener {
	
	final InvokeFilter filter;

	FilterViewClickListener(InvokeFilter filter) {
		super();
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		
	}

}
