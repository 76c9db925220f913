/*
 * Builds cells for app widget items, each with a preview container, a label and a span indicator.
 * getView reuses or inflates the padded widget layout and picks what the preview container draws
 * from the item type. It then sets the label and span, and finally has the thumbnail loader bind
 * the icon inside the container by position. The package manager is fetched once in the
 * constructor and used to load activity icons. Both sizes are -1, so no fixed icon size applies.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.item.AppWidgetItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLGridIndicator;
import com.evrotia.golauncher.diy.screenedit.ui.GLSysWidgetPrev;

import java.util.List;

public class WidgetAdapter extends FixedSizeAdapter {

	private ThumbnailLoader listener;
	private PackageManager packageManager;

	public WidgetAdapter(Context context, List<Object> c,
			ThumbnailLoader listener) {
		super(context, c, -1, -1);
		this.listener = listener;
		this.packageManager = context.getPackageManager();
	}

	@SuppressLint("WrongViewCast")
	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		GLView view = convertView;
		if (view == null) {
			view = inflate(R.layout.screenedit_widget_layout_with_padding, null);
		}
		GLSysWidgetPrev sysImgView = (GLSysWidgetPrev) view.findViewById(R.id.widget_thumbnail_container);
		// The icon is looked up inside the preview container, so the layout must nest item_icon
		// within it.
		GLImageView imgView = (GLImageView) sysImgView.findViewById(R.id.item_icon);
		ShadowTextView textView = (ShadowTextView) view.findViewById(R.id.item_name);
		ShadowTextView subTextView = (ShadowTextView) view.findViewById(R.id.subject_tv);
		GLGridIndicator indicator = (GLGridIndicator) view
				.findViewById(R.id.choose_widget_size_indicator);
		AppWidgetItem item = (AppWidgetItem) items.get(position);
		// A null item returns the view without resetting any of its parts.
		if (null != item) {
			subTextView.setVisibility(View.GONE);
			indicator.setVisibility(View.VISIBLE);
			// For type 209 the container's own layout is turned off and given no drawable when a
			// preview image exists. Otherwise it gets a spanX by spanY grid and an icon looked up
			// by package name and icon resource id. Type 210 always uses a 1 by 1 grid with the
			// resolved activity's icon loaded through the package manager. Other types leave the
			// container as it was last set.
			switch (item.getItemType()) {
			// Android小部件
				case 209 : {
					// 有系统预览图时不使用图标作为预览图
					if (item.getProviderInfo().previewImage > 0) {
						sysImgView.setLayoutDisabled(true);
						sysImgView.setPreviewDrawable(null);
					} else {
						sysImgView.setLayoutDisabled(false);
						sysImgView.setGridSize(item.getSpanX(), item.getSpanY());
						sysImgView.setPreviewDrawable(ScreenEditServices.getResourceProvider().getIconDrawable(item.getPackageName(), item.getIconResId()));	
					}
				} break;
				case 210 : {
					sysImgView.setLayoutDisabled(false);
					sysImgView.setGridSize(1, 1);
					sysImgView.setPreviewDrawable(item.getResolveInfo().activityInfo.loadIcon(packageManager));
				} break;
				default:
					break;
			}
			// These run for every non-null item whatever its type; rows are spanY and columns
			// spanX, as in GridSizeAdapter.
			textView.setText(item.getLabel());
			indicator.setRowAndColumn(item.getSpanY(), item.getSpanX());
			if (listener != null) {
				listener.bindImage(imgView, position);
			}
		}
		return view;
	}

	@Override
	public GLView createView(Object item) {

		return null;
	}

}
