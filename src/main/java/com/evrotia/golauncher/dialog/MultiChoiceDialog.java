/*
 * Dialog listing checkable items, with the positive button enabled only while at least one item is
 * checked. setItems builds a MultiChoiceAdapter over the caller's array, and bindAdapter hooks up
 * list clicks, which toggle entries and re-run the button check.
 */
package com.evrotia.golauncher.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evrotia.golauncher.R;

public class MultiChoiceDialog extends BaseDialog {

	private View contentView;
	private ListView listView;
	private MultiChoiceAdapter adapter;
	private boolean selectAll = false;

	DialogInterface.OnMultiChoiceClickListener onMultiChoiceListener;

	public MultiChoiceDialog(Context context) {
		super(context);
	}

	@Override
	public View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_listview, null);

		return contentView;
	}

	/**
	 * Does nothing at all when listener is null. It needs the dialog created first, since
	 * bindAdapter reads contentView.
	 */
	public void setItems(CharSequence[] items, boolean[] checkeds,
			DialogInterface.OnMultiChoiceClickListener listener) {
		if (listener != null) {
			this.onMultiChoiceListener = listener;
			adapter = new MultiChoiceAdapter(this, getContext(), items, null, null,
					checkeds);
			bindAdapter(adapter);
		}
	}

	public void bindAdapter(MultiChoiceAdapter adapter) {
		listView = (ListView) contentView.findViewById(R.id.dialog_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MultiChoiceItemClickListener(this, adapter));
		updatePositiveButtonState(adapter.getChecked());
	}

	/**
	 * Example: [false, false] disables the row and greys the label, while [false, true] enables it
	 * and restores the colours captured in BaseDialog. selectAll forces enabling. A disabled row
	 * gets no click, so the positive callback cannot run.
	 */
	public void updatePositiveButtonState(boolean[] checkeds) {
		if (positiveLayout != null && positiveButton != null) {
			if (selectAll) {
				positiveLayout.setEnabled(true);
				positiveButton.setTextColor(textColors);
			} else {
				boolean hasCheck = false;
				if (checkeds != null) {
					for (boolean isCheck : checkeds) {
						if (isCheck) {
							hasCheck = true;
							break;
						}
					}
				}
				if (hasCheck) {
					positiveLayout.setEnabled(true);
					positiveButton.setTextColor(textColors);
				} else {
					positiveLayout.setEnabled(false);
					positiveButton.setTextColor(Color.GRAY);
				}
			}
		}
	}
}
