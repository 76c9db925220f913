/*
 * Click handler for the category dialog's negative button; it holds the owning CategoryGrid but
 * does nothing on click.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.view.View;

class CategoryCancelListener implements View.OnClickListener {
    final CategoryGrid grid;
    
	CategoryCancelListener(CategoryGrid categoryGrid) {
		grid = categoryGrid;
	}
	
	@Override
	public void onClick(View view) {
	}
}
