/*
 * List adapter for MultiChoiceDialog rows, each with an optional icon, a label and a checkbox
 * whose state comes from a boolean array.
 */
package com.evrotia.golauncher.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.golauncher.R;

public class MultiChoiceAdapter extends BaseAdapter {
	private CharSequence[] items;
	private int[] icons;
	private Drawable[] drawables;
	/**
	 * This is the same array object as the caller's. MultiChoiceItemClickListener writes toggles
	 * into it, so the caller's array reflects the user's choices.
	 */
	private boolean[] checked = null;

	final MultiChoiceDialog dialog;

	public MultiChoiceAdapter(MultiChoiceDialog dialog, Context context, CharSequence[] items,
			int[] icons, Drawable[] drawables, boolean[] checked) {
		this.dialog = dialog;

		// Without a context or a checked array nothing is stored, so items stays null and the list
		// shows no rows.
		if (context != null && checked != null) {
			this.items = items;
			this.icons = icons;
			this.drawables = drawables;
			this.checked = checked;
		}
	}

	public boolean[] getChecked() {
		return this.checked;
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
			convertView = inflater.inflate(R.layout.dialog_multi_choice_list_item, null);
		}

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.dialog_multi_choice_list_item_icon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.dialog_multi_choice_list_item_text);
		CheckBox cBox = (CheckBox) convertView
				.findViewById(R.id.dialog_multi_choice_list_item_checkbox);
		// Requires checked to be at least as long as items, or this index throws.
		if (checked[position]) {
			cBox.setChecked(true);
		} else {
			cBox.setChecked(false);
		}
		textView.setText(items[position]);
		// Reset to visible first because a recycled row may have had its icon hidden.
		imageView.setVisibility(View.VISIBLE);
		// Resource ids in icons win over drawables. Positions past the end of the chosen array
		// hide the icon; for example, three items with two icons leaves the third row without one.
		if (icons != null && icons.length != 0) {
			if (position < icons.length) {
				Drawable drawable = dialog.getContext().getResources()
						.getDrawable(icons[position]);
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else if (drawables != null && drawables.length != 0) {
			if (position < drawables.length) {
				imageView.setImageDrawable(drawables[position]);
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
