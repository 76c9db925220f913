/*
 * Builds grid cells for position items and marks the one whose cell index equals a selected index.
 * Each call reuses or inflates a GLEditIconView, sizes its icon through the inherited fitItemSize,
 * sets the label, tags the view with its item and hands the icon to the thumbnail loader to fill
 * by position. setSelectedIndex only changes the value compared; cells already shown keep their
 * state until getView runs for them again.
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
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLEditIconView;

import java.util.List;

// 图标适配器
public class EditIconAdapter extends FixedSizeAdapter {

	/**
	 * Compared against each item's getCellIndex() to pick the one cell that gets the badge.
	 */
	private int selectedIndex;

	public EditIconAdapter(Context context, List<Object> c,
			ThumbnailLoader listener, int selectedIndex, int width, int height) {
		super(context, c, width, height);
		this.listener = listener;
		this.selectedIndex = selectedIndex;
	}

	private ThumbnailLoader listener = null;

	/**
	 * <br>功能简述: 设置选中的Index
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, final GLView convertView, GLViewGroup parent) {
		GLEditIconView view;
		if (convertView != null) {
			view = (GLEditIconView) convertView;
		} else {
			view = (GLEditIconView) inflate(R.layout.screenedit_grid_item, null);
		}
		view.setBadgeVisible(false); // 复用的视图先清除选中标志
		GLImageView imageView = (GLImageView) view.findViewById(R.id.item_icon);
		fitItemSize(imageView);
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		// Entries must be PositionItem instances, or the cast throws ClassCastException.
		PositionItem item = (PositionItem) items.get(position);
		textView.setText(item.getLabel());
		// With selectedIndex 3, only the item whose cell index is 3 gets the badge and the checked
		// state.
		if (item.getCellIndex() == this.selectedIndex) {
			view.setBadgeVisible(true);
			view.setChecked(true);
		}
		view.setTag(item);
		// The icon image is set only by the loader; with no loader, nothing here sets it.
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
