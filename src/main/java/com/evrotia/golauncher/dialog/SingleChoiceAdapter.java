/*
 * Adapter for SingleChoiceDialog rows, each with an optional icon, a title, an optional subtitle
 * and an optional radio button. The radio follows the adapter's own selectedIndex, while grey text
 * marks the row at the dialog's selectedIndex field. Both default to -1, meaning no row.
 */
package com.evrotia.golauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.golauncher.R;

public class SingleChoiceAdapter extends BaseAdapter {
	private CharSequence[] items;
	private int[] icons;
	private Drawable[] drawables;
	private CharSequence[] subtitles;
	private int selectedIndex = -1;
	private boolean showRadio = false;

	final SingleChoiceDialog dialog;

	public SingleChoiceAdapter(SingleChoiceDialog dialog, Context context,
			CharSequence[] items, CharSequence[] subtitles, int[] icons,
			Drawable[] drawables, int selectedIndex, boolean showRadio) {
		this.dialog = dialog;
		// Without a context or items nothing is stored, so getCount returns 0 and showRadio stays
		// false.
		if (context != null && items != null) {
			this.items = items;
			this.icons = icons;
			this.drawables = drawables;
			this.selectedIndex = selectedIndex;
			this.showRadio = showRadio;
			this.subtitles = subtitles;
		}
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
			convertView = inflater.inflate(R.layout.dialog_single_choice_list_item, null);
		}

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.dialog_single_choice_list_item_icon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.dialog_single_choice_list_item_text);
		TextView subject = (TextView) convertView.findViewById(R.id.subtitle);
		// A null subtitles array switches every row to a single vertically centred line. A shorter
		// array just leaves the subtitle text of later rows unchanged.
		if (subtitles == null) {
			textView.setGravity(Gravity.CENTER_VERTICAL);
			subject.setVisibility(View.GONE);
		}

		RadioButton radio = (RadioButton) convertView.findViewById(R.id.radiobtn);
		// -1 means no minimum height was requested.
		if (dialog.minHeight != -1) {
			convertView.setMinimumHeight(dialog.minHeight);
		}
		if (showRadio) {
			radio.setVisibility(View.VISIBLE);
			// Example: with showRadio true and selectedIndex 1 over three items, only the second
			// row's radio is checked.
			if (selectedIndex >= 0 && selectedIndex == position) {
				radio.setChecked(true);
			} else {
				radio.setChecked(false);
			}
		} else {
			radio.setVisibility(View.GONE);
		}
		if (subtitles != null && subtitles.length > position) {
			subject.setText(subtitles[position]);
		}
		if (items != null && position < items.length) {
			textView.setText(items[position]);
		}

		// Compares with the dialog's field, not the adapter's selectedIndex passed in through the
		// constructor.
		if (position == dialog.selectedIndex) {
			textView.setTextColor(Color.GRAY);
			subject.setTextColor(Color.GRAY);
		} else {
			// Opaque dark grey for rows other than the dialog's selected one.
			textView.setTextColor(0xff343434);
			subject.setTextColor(0xff343434);
		}

		// Resource ids in icons take precedence over drawables. Each branch sets visibility
		// explicitly because rows are recycled.
		if (icons != null && icons.length != 0) {
			if (position < icons.length) {
				Drawable drawable = dialog.getContext().getResources()
						.getDrawable(icons[position]);
				imageView.setImageDrawable(drawable);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else if (drawables != null && drawables.length != 0) {
			if (position < drawables.length) {
				imageView.setImageDrawable(drawables[position]);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
