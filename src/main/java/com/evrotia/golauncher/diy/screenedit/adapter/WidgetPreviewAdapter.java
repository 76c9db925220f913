/*
 * Builds preview cells for several widget-like item types, each with a preview image, a label, an
 * optional span indicator and an optional overlay dot. Every call first resets what a reused view
 * may carry: the dot, subject text and indicator are hidden and the scale type is CENTER_INSIDE.
 * It then sets the label and lets the item-type switch turn parts back on. The thumbnail loader
 * binds the preview image last, by position.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.go.gl.widget.GLImageView.ScaleType;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.CompositeItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLGridIndicator;
import com.evrotia.golauncher.diy.screenedit.ui.GLWidgetPrevImg;

import java.util.List;

public class WidgetPreviewAdapter extends FixedSizeAdapter {

	private ThumbnailLoader listener;

	public WidgetPreviewAdapter(Context context, List<Object> c,
			ThumbnailLoader listener, int width, int height) {
		super(context, c, width, height);
		this.listener = listener;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.screenedit_widget_layout_no_padding, null);
		}
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		ShadowTextView subTextView = (ShadowTextView) view
				.findViewById(R.id.subject_tv);
		GLGridIndicator indicator = (GLGridIndicator) view
				.findViewById(R.id.choose_widget_size_indicator);
		GLImageView dotImgView = (GLImageView) view.findViewById(R.id.item_dot);
		dotImgView.setVisibility(View.GONE);
		GLWidgetPrevImg imgView = (GLWidgetPrevImg) view
				.findViewById(R.id.item_icon);
		imgView.setScaleType(ScaleType.CENTER_INSIDE);
		// Each entry must be a non-null BaseItem, because getLabel and getItemType are called
		// without a check.
		BaseItem item = (BaseItem) items.get(position);
		subTextView.setVisibility(View.GONE);
		indicator.setVisibility(View.GONE);
		textView.setText(item.getLabel());
		// Types 200, 208 and 212 each show a fixed 1 by 1 indicator and pass the constructor's
		// itemWidth, unchanged, as the preview width. Type 201 shows an indicator with randomized
		// cells. Any other type keeps the indicator hidden as reset above.
		switch (item.getItemType()) {
			case 200 : {
				indicator.setVisibility(View.VISIBLE);
				indicator.setRowAndColumn(1, 1);
				imgView.setPreviewWidth(itemWidth);
			} break;
			case 201 : {
				indicator.setVisibility(View.VISIBLE);
				indicator.randomizeCells();
			} break;
			case 203 : {
				// Type 203 entries must be CompositeItem instances, or the cast throws. Only those
				// with a container item switch to FIT_CENTER, show randomized indicator cells and
				// show the folder cover as the dot image. Without a container item the cell stays
				// as reset.
				CompositeItem folderInfoItem = (CompositeItem) item;
				if (folderInfoItem.getContainerItem() != null) {
					imgView.setScaleType(ScaleType.FIT_CENTER);
					indicator.setVisibility(View.VISIBLE);
					dotImgView.setVisibility(View.VISIBLE);
					dotImgView.setImageResource(R.drawable.screenedit_folder_prev_cover);
					indicator.randomizeCells();
				}
			} break;
			case 208 : {
				indicator.setVisibility(View.VISIBLE);
				indicator.setRowAndColumn(1, 1);
				imgView.setPreviewWidth(itemWidth);
			} break;
			case 212 : {
				indicator.setVisibility(View.VISIBLE);
				indicator.setRowAndColumn(1, 1);
				imgView.setPreviewWidth(itemWidth);
			} break;
			default :
				break;
		}
		// The loader runs last so that it binds into the image view after the scale type and
		// preview width are set.
		if (listener != null) {
			listener.bindImage(imgView, position);
		}
		return view;
	}

	@Override
	public GLView createView(Object item) {
		return null;
	}

}
