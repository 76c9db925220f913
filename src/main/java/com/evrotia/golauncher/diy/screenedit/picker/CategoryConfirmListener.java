/*
 * Applies the category dialog's choices when the positive button is pressed. It collects the cell
 * indexes of the checked items, saves them as the default screen ids, and moves the grid's
 * selection.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.view.View;

import com.evrotia.golauncher.diy.screenedit.item.PositionItem;

import java.util.ArrayList;
import java.util.List;

class CategoryConfirmListener implements View.OnClickListener {
    final CategoryGrid grid;
	final boolean[] checked;
	final List items;
	
	
	CategoryConfirmListener(CategoryGrid categoryGrid, boolean[] checked, List itemList) {
		grid = categoryGrid;
		this.checked = checked;
		items = itemList;
	}
	
	@Override
	public void onClick(View view) {
		List<Integer> selectedIds = new ArrayList<Integer>();
		// checked and items are parallel: checked[kk] refers to items.get(kk). For example,
		// checked {true, false, true} over cell indexes 5, 7, 9 yields ids [5, 9].
		for (int kk = 0; kk < checked.length; kk++) {
			if (checked[kk]) {
				int id = ((PositionItem)items.get(kk)).getCellIndex();
				selectedIds.add(id);
			}
		}

		// When nothing is checked, the saved ids and the current selection are left as they were.
		if (!selectedIds.isEmpty()) {
			int ids[] = new int[selectedIds.size()];
			for (int kk = 0; kk < ids.length; kk++) {
		        ids[kk] = selectedIds.get(kk);
			}
			
			grid.settings.setDefaultScreenIds(ids);
			grid.settings.commit();
			selectedIds.clear();
			
			// -2 is the cell index that CategoryGrid treats as the dialog-opening item, so the
			// highlight moves to that item.
			grid.selectedId = -2;
			grid.adapter.setSelectedIndex(grid.selectedId);
			grid.grid.requestLayout();
		}
	}
}
