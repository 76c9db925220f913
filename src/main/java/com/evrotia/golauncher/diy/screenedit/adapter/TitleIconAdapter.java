/*
 * Builds list cells for text items and shows each item's title rather than a label. It uses the
 * same gl_list_item layout as ListIconAdapter, sizes the icon with fitItemSize and binds the image
 * through the thumbnail loader by position.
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
import com.evrotia.golauncher.diy.screenedit.item.TextItem;

import java.util.List;

public class TitleIconAdapter extends FixedSizeAdapter  {
		
	private ThumbnailLoader listener;
	public TitleIconAdapter(Context context, List<Object> c,
			ThumbnailLoader listener, int width, int height) {
		super(context, c, width, height);
		this.listener = listener;
	}
	
	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, final GLView convertView, GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.gl_list_item, null);
		}
		GLImageView imageView = (GLImageView) view.findViewById(R.id.item_icon);
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		
		fitItemSize(imageView);	

		TextItem textItem = (TextItem) items.get(position);
		
		// A null entry keeps the text and tag from the reused view, but the loader below still
		// runs for that position.
		if (textItem != null) {
			textView.setText(textItem.getTitle());
			view.setTag(textItem);
		}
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
