/*
 * A plain holder for one menu row: its label, its optional click callback and the menu that owns
 * it.
 */
package com.evrotia.heart.ui.common;

import android.view.View;

class MenuItem{
	String title;
	View.OnClickListener listener;
	final MenuDialogFragment owner;
	
	public MenuItem(MenuDialogFragment owner, String title, View.OnClickListener listener) {
		super();
		this.owner = owner;
		this.title = title;
		this.listener = listener;
	}
	
	
}
