/*
 * Dialog showing a tappable list where picking a row reports its position and closes the dialog,
 * so the button row is hidden. Calls must follow creation: setItems needs contentView, and
 * setOnItemClickListener needs the list view that setItems fetches.
 */
package com.evrotia.golauncher.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evrotia.golauncher.R;

public class SingleChoiceDialog extends BaseDialog {
	private View contentView;
	private ListView listView;

	DialogInterface.OnClickListener onClickListener;
	/**
	 * Row the adapter greys out. setItems does not write it; its own parameter only reaches the
	 * adapter.
	 */
	int selectedIndex = -1;
	int minHeight = -1;

	public SingleChoiceDialog(Context context) {
		super(context);
	}

	@Override
	public View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_listview, null);
		setButtonsVisibility(View.GONE);
		return contentView;
	}

	public void setItems(CharSequence[] items, CharSequence[] subjectItems, int[] icons,
			int selectedIndex, boolean showRadio) {
		SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, getContext(), items,
				subjectItems, icons, null, selectedIndex, showRadio);
		listView = (ListView) contentView.findViewById(R.id.dialog_list);
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(DialogInterface.OnClickListener onClickListener) {
		// Ignored when the listener is null or setItems has not run yet.
		if (onClickListener != null && listView != null) {
			this.onClickListener = onClickListener;
			listView.setOnItemClickListener(new SingleChoiceItemClickListener(this));
		}
	}
}
