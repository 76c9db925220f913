/*
 * Records each tick in the category multi-choice dialog into the checked array that it shares with
 * CategoryConfirmListener.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.DialogInterface;

class CategoryCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    final CategoryGrid grid;
	final boolean[] checked;
	
	CategoryCheckListener(CategoryGrid categoryGrid, boolean[] checked) {
		grid = categoryGrid;
		this.checked = checked;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the row position, matching the index into the item list the array was built
		// from.
		checked[which] = isChecked;
	}
}
