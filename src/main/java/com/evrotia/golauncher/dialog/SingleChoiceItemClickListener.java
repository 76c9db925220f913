/*
 * Handles a row tap. It checks that row's radio, unchecks the radios on the other rows currently
 * laid out, reports the position to the dialog's listener with a null DialogInterface, and then
 * dismisses.
 */
package com.evrotia.golauncher.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.evrotia.golauncher.R;

class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {

	final SingleChoiceDialog dialog;

	SingleChoiceItemClickListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Tapping the row already at dialog.selectedIndex does nothing: no callback runs and the
		// dialog stays open.
		if (dialog.selectedIndex == position) {
			return;
		}

		RadioButton radio = (RadioButton) view.findViewById(R.id.radiobtn);
		radio.setChecked(true);

		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View itemView = parent.getChildAt(i);
			if (itemView != null && itemView != view) {
				radio = (RadioButton) itemView.findViewById(R.id.radiobtn);
				radio.setChecked(false);
			}
		}

		dialog.onClickListener.onClick(null, position);
		dialog.dismiss();
	}
}
