/*
 * Holds one support-menu row's label, its optional click callback and the
 * SupportMenuDialogFragment that owns it.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class SupportMenuItem{
	String title;
	View.OnClickListener listener;
	final SupportMenuDialogFragment owner;
	
	public SupportMenuItem(SupportMenuDialogFragment owner, String title, View.OnClickListener listener) {
		super();
		this.owner = owner;
		this.title = title;
		this.listener = listener;
	}
	
	
}
