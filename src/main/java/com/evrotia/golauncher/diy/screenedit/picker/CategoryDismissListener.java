/*
 * Dismiss handler for the category dialog; it holds the owning CategoryGrid and takes no action
 * when the dialog closes.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.DialogInterface;

class CategoryDismissListener implements DialogInterface.OnDismissListener {
    final CategoryGrid grid;
    
	CategoryDismissListener(CategoryGrid categoryGrid) {
		grid = categoryGrid;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
