/*
 * Builds list cells for intent items. Each reused or inflated view has its icon sized through
 * fitItemSize, then gets the item's label and the item as its tag, and finally the icon image from
 * the thumbnail loader by position.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;

import java.util.List;

public class ListIconAdapter extends FixedSizeAdapter {
	
	/**
	 * Package-private; when null, no icon image is bound at all.
	 */
	ThumbnailLoader listener = null;

	public ListIconAdapter(Context context, List<Object> c,
			ThumbnailLoader listener, int width, int height) {
		super(context, c, width, height);
		this.listener = listener;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, final GLView convertView,
			GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.gl_list_item, null);
		}
		GLImageView imageView = (GLImageView) view.findViewById(R.id.item_icon);
		fitItemSize(imageView);
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		// Entries must be non-null IntentItem objects: getLabel is called without the null check
		// IconItemAdapter has.
		IntentItem gridItem = (IntentItem) items.get(position);
		textView.setText(gridItem.getLabel());
		view.setTag(gridItem);
		if (listener != null) {
			listener.bindImage(imageView, position);
		}
		return view;
	}

	@Override
	public GLView createView(Object item) {
		return null;
	}

}
