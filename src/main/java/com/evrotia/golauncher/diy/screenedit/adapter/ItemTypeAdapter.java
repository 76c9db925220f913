/*
 * Builds cells for base items whose title and back icon appear only for one item type. Each call
 * hides both first. When the type is 1002 it shows them with the item's label and back-icon
 * drawable. It then tags the view with the item and lets the thumbnail loader fill the main icon
 * by position. The two-argument constructor leaves the size unset, and fitItemSize is not called.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;

import java.util.List;

public class ItemTypeAdapter extends FixedSizeAdapter {

	private ThumbnailLoader listener;

	public ItemTypeAdapter(Context context, List<Object> c, ThumbnailLoader listener) {
		super(context, c);
		this.listener = listener;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.screenedit_layout_itemtype_item, null);
		}
		GLImageView icon = (GLImageView) view.findViewById(R.id.item_icon);
		ShadowTextView title = (ShadowTextView) view.findViewById(R.id.item_name);
		GLImageView backIcon = (GLImageView) view.findViewById(R.id.item_type_backicon);

		// Hiding first matters because views are reused: a view last bound to a type-1002 item
		// would otherwise keep its title and back icon.
		title.setVisibility(View.GONE);
		backIcon.setVisibility(View.GONE);
		// Each position must hold a non-null BaseItem, because getItemType is called without a
		// check.
		BaseItem item = (BaseItem) getItem(position);
		switch (item.getItemType()) {
			case 1002 : {
				backIcon.setVisibility(View.VISIBLE);
				backIcon.setImageDrawable(item.getBackIcon());
				title.setVisibility(View.VISIBLE);
				title.setText(item.getLabel());
			}
				break;
			default :
				break;
		}

		view.setTag(item);
		if (listener != null) {
			listener.bindImage(icon, position);
		}
		return view;
	}

	@Override
	public GLView createView(Object item) {
		return null;
	}

}
