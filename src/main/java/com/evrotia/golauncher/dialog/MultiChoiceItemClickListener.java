/*
 * Handles a tap on a multi-choice row. It flips the row's checkbox and the matching entry of the
 * adapter's checked array, refreshes the positive button, then reports the new state to the
 * dialog's listener with a null DialogInterface.
 */
package com.evrotia.golauncher.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.golauncher.R;

class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final MultiChoiceDialog dialog;
	final MultiChoiceAdapter adapter;

	MultiChoiceItemClickListener(MultiChoiceDialog dialog, MultiChoiceAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean[] checkeds = adapter.getChecked();
		CheckBox cBox = (CheckBox) view
				.findViewById(R.id.dialog_multi_choice_list_item_checkbox);

		if (cBox.isChecked()) {
			cBox.setChecked(false);
			// The array write keeps the state when the row view is recycled, since getView
			// rebuilds the checkbox from it.
			checkeds[position] = false;
		} else {
			cBox.setChecked(true);
			checkeds[position] = true;
		}

		dialog.updatePositiveButtonState(checkeds);
		dialog.onMultiChoiceListener.onClick(null, position, cBox.isChecked());
	}
}
