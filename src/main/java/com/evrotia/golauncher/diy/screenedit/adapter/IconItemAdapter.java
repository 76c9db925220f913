/*
 * Builds list cells for app items. Each reused or inflated cell has its icon resized through
 * fitItemSize, then gets the item's label, its icon drawable and the item as its tag. No thumbnail
 * loader is used; the image comes straight from the item.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.item.AppItem;

import java.util.List;

/**
 * 图标Adapter
 */
public class IconItemAdapter extends FixedSizeAdapter {

	public IconItemAdapter(Context context, List<Object> c, int width, int height) {
		super(context, c, width, height);
	}

	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, final GLView convertView, GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.gl_app_list_item, null);
		}
		GLImageView imageView = (GLImageView) view.findViewById(R.id.item_icon);
		fitItemSize(imageView);
		
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		AppItem appItem = (AppItem) items.get(position);
		// A null entry skips binding, so a reused view keeps the text, icon and tag of the item it
		// last showed.
		if (appItem != null) {
			textView.setText(appItem.getLabel());
			imageView.setImageDrawable(appItem.getIcon());
			view.setTag(appItem);
		}
		return view;
	}

	@Override
	public GLView createView(Object item) {
		return null;
	}

}
