/*
 * Builds grid cells for widget items: a label with its size tag removed, plus a span indicator.
 * getView reuses or inflates the cell, hides the subject text, shows the indicator with the item's
 * rows and columns, and asks the thumbnail loader to fill the icon by position. Both sizes are
 * passed as -1, so no fixed icon size applies.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLGridIndicator;

import java.util.List;

/**
 * 获取可放置Widget的尺寸的Adapter
 */
public class GridSizeAdapter extends FixedSizeAdapter {

	private ThumbnailLoader listener;

	public GridSizeAdapter(Context context, List<Object> c,
			ThumbnailLoader listener) {
		super(context, c, -1, -1);
		this.listener = listener;
	}

	@Override
	public GLView getView(int position, final GLView convertView,
			GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.screenedit_widget_layout_no_padding, null);
		}
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		ShadowTextView subTextView = (ShadowTextView) view
				.findViewById(R.id.subject_tv);
		GLGridIndicator indicator = (GLGridIndicator) view
				.findViewById(R.id.choose_widget_size_indicator);
		GLImageView imgView = (GLImageView) view
				.findViewById(R.id.item_icon);
		// A null item leaves the view as it was and returns it unchanged.
		WidgetItem item = (WidgetItem) items.get(position);

		// 尺寸
		if (null != item) {
			subTextView.setVisibility(View.GONE);
			indicator.setVisibility(View.VISIBLE);
			textView.setText(stripSizeSuffix(item.getLabel()));
			// Rows come from spanY and columns from spanX, so a widget 4 wide and 2 high gives
			// setRowAndColumn(2, 4).
			indicator.setRowAndColumn(item.getSpanY(), item.getSpanX());
			if (listener != null) {
				listener.bindImage(imgView, position);
			}
		}
		return view;
	}

	/**
	 * Removes a size tag of single digits joined by x or ×, with optional ASCII or full-width
	 * parentheses; "Clock (4x2)" becomes "Clock " with the space kept. A null name gives null.
	 * Below API 16 the name is returned unchanged, and if replaceAll throws, the unstripped name
	 * is kept.
	 */
	private String stripSizeSuffix(String name) {
		if (name == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT >= 16) {
			try {
				name = name.replaceAll("[\\(\\（]?\\d{1}[x×]\\d{1}[\\)\\）]?", "");
			} catch (Exception e) {
			}
		}
		return name;
	}

	@Override
	public GLView createView(Object item) {
		return null;
	}

}
