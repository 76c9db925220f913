/*
 * Grid page that lists the widgets and shortcuts of one package, named by a String that onCommand
 * receives. A tap finds a vacant cell for the item's span, suspends the page and flies the icon
 * there with animation type 9, carrying the tapped position. onEnd then places the item on the
 * edited screen. Type 209 items resume the page right after placement, and type 210 items resume
 * it through a PageCallback when placement completes. A data change for the same package reloads
 * the page or leaves edit mode, depending on the data type.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.screenedit.ResourceProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.WidgetAdapter;
import com.evrotia.golauncher.diy.screenedit.anim.AnimationFactory;
import com.evrotia.golauncher.diy.screenedit.anim.ScaleTranslateAnimation;
import com.evrotia.golauncher.diy.screenedit.item.AppWidgetItem;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;
import com.evrotia.golauncher.utils.DrawableUtils;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PositionUtils;

import java.util.List;

@SuppressLint("NewApi")
public class WidgetShortcutPage extends BaseEditGrid {
	/**
	 * Set only by onCommand; getItems and onDataChanged both read it.
	 */
	private String packageName;
	private String activityName;

	private ResourceProvider dataManager;
	private PackageManager packageManager;

	public WidgetShortcutPage(int id, int maxPerPage) {
		super(id, maxPerPage);
		requestCode = 100;
		pageIndex = 101;
		loadingView.setDefaultResId(R.drawable.widget_page_loading);
		dataManager = ScreenEditServices.getResourceProvider();
		packageManager = context.getPackageManager();
	}

	@Override
	public void onCommand(Object[] args) {
		if (args != null) {
			if (args.length > 0 && args[0] instanceof String) {
				packageName = (String) args[0];
			}
			if (args.length > 1 && args[1] instanceof String) {
				activityName = (String) args[1];
			}
		}
	}

	@Override
	public List<AppWidgetItem> getItems() {
		return dataManager.getItemsByPackage(packageName);
	}

	@Override
	public Bitmap loadThumbnail(int index) {
		Bitmap ret = null;
		// Both bounds are checked, and an out-of-range index or an unknown type gives null.
		if (index >= 0 && items != null && index < items.size()) {
			AppWidgetItem item = (AppWidgetItem) getItem(index);
			int itemType = item.getItemType();
			switch (itemType) {
				case 209 : {
					String packageName = item.getPackageName();
					AppWidgetProviderInfo info = item.getProviderInfo();
					if (info != null) {
						// A positive previewImage is read as a drawable id in the widget's
						// package; otherwise the provider icon is used.
						if (info.previewImage > 0) {
							Drawable icon = dataManager.getIconDrawable(packageName, info.previewImage);
							if (icon != null) {
								if (LauncherConfig.sUseDirectPreview) {
									ret = DrawableUtils.toBitmap(icon);
								} else {
									ret = WidgetResourceUtils.drawableToBitmap(icon);
								}
							}
						} else {
							Drawable drawable = dataManager.getPackageIconDrawable(packageName, info.icon);
							if (drawable != null) {
								ret = dataManager.toBitmap(drawable);
							}
						}
					}
					break;
				}
				case 210 : {
					ResolveInfo resolveInfo = item.getResolveInfo();
					// Type 210 items use the resolved activity's icon, loaded through the package
					// manager.
					Drawable icon = resolveInfo.activityInfo.loadIcon(packageManager);
					if (icon != null) {
						ret = dataManager.toBitmap(icon);
					}
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public GridAdapter<Object> createAdapter(Context ctx, List<Object> list) {
		return new WidgetAdapter(ctx, list, loadingView);
	}

	@Override
	public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		// Unlike the other pages, the base click handling is not called. Taps are ignored while
		// the page is suspended or the preview is being dragged.
		if (isSuspended() || isPreviewInDrag()) {
			return;
		}
		AppWidgetItem item = (AppWidgetItem) this.getItem(position);
		int desktopIndex = this.screenEditor.getEditIndex();
		int type = item.getItemType();
		int[] column = new int[2];
		int spanX = item.getSpanX();
		int spanY = item.getSpanY();
		// A free cell for the item's span is required; without one, only the no-space notice is
		// shown and the page is not suspended.
		if (this.screenEditor.findVacantCell(spanX, spanY, desktopIndex, column)) {
			// Further taps stay blocked until onEnd resumes the page or the placement callback
			// does.
			this.suspend();
			int cellX = column[0];
			int cellY = column[1];
			item.setCellX(cellX);
			item.setCellY(cellY);
			Rect destRect = PositionUtils.getCellRect(column[0], column[1], spanX, spanY);

			// Widgets with a preview image get type 1, while widgets without one and all shortcuts
			// get type 2.
			int animType = 1;
			switch (type) {
				case 209 : {
					int previewImage = item.getProviderInfo().previewImage;
					if (previewImage > 0) {
						animType = 1;
					} else {
						animType = 2;
					}
					break;
				}
				case 210 : {
					animType = 2;
				}
			}

			ScaleTranslateAnimation anim = AnimationFactory.createIconFlyAnimation(this.getChildView(position),
					destRect, 9, animType);
			// The position is the animation's only param, and onEnd reads it back to find the
			// item.
			anim.addParam(position);
			anim.setCallback(this);
			ScreenEditServices.getPreferences().startAnimation(anim);
		} else {
			this.screenEditor.showNoSpace();
		}
	}

	@Override
	public void onEnd(int animationType, List<Object> params) {
		int position = -1;
		// A missing or non-Integer param leaves -1, and then neither placement nor super.onEnd
		// runs.
		if (params.size() > 0 && params.get(0) instanceof Integer) {
			position = (Integer) params.get(0);
		}
		if (position != -1) {// 动画结束，开始添加部件/快捷方式到数据中心
			AppWidgetItem item = (AppWidgetItem) this.getItem(position);
			// An edit index of Integer.MIN_VALUE places the item on screen 0.
			int selectIndex = 0;
			if (this.screenEditor.getEditIndex() != Integer.MIN_VALUE) {
				selectIndex = this.screenEditor.getEditIndex();
			}
			int type = item.getItemType();
			switch (type) {
				case 209 :
					// Widgets resume the page as soon as placeItem returns, while shortcuts wait
					// for the callback to do it.
					screenEditor.placeItem(item, selectIndex);
					resume();
					break;
				case 210 :
					PageCallback callback = new PageCallback(this);
					screenEditor.placeItem(item, selectIndex, callback);
					break;
			}
			super.onEnd(animationType, params);
		}
	}

	@Override
	public void onDataChanged(int dataType, String packageName, boolean changed) {
		super.onDataChanged(dataType, packageName, changed);
		// Only changes for the listed package count. resetState then runs for any data type, type
		// 4 reloads and type 2 leaves edit mode.
		if (changed && this.packageName.equals(packageName)) {
			this.resetState();
			switch (dataType) {
				case 4 : {
					loadIfIdle(true);
					break;
				}
				case 2 : {
					this.screenEditor.exitEditMode(true); // 关闭编辑面板
					break;
				}
			}
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		// The state is reset every time the page hides, after the base hide handling.
		this.resetState();
	}

	@Override
	public int getPreferredWidth() {
		// Half of the screen width left after both paddings and one item width, as on the widget
		// page; for example (720 - 16 - 16 - 32) / 2 = 328.
		return (DeviceUtils.getScreenWidth() - getPaddingLeft() - getPaddingRight() - getItemWidth()) / 2;
	}

	@Override
	public int getPreferredHeight() {
		return (this.maxPerPage - getPaddingTop() - getPaddingBottom() - getItemHeight()) / 2;
	}

	@Override
	public int getItemWidth() {
		// This and the following size and padding values are read from dimension resources and
		// truncated to int.
		return (int) (this.context.getResources().getDimension(R.dimen.edit_widget_grid_vertical_space));
	}

	@Override
	public int getItemHeight() {
		return (int) (this.context.getResources().getDimension(R.dimen.edit_widget_view_horizontal_space));
	}

	@Override
	public int getPaddingLeft() {
		return (int) (this.context.getResources().getDimension(R.dimen.edit_widget_grid_padding_left));
	}

	@Override
	public int getPaddingRight() {
		return (int) (this.context.getResources().getDimension(R.dimen.edit_widget_grid_padding_right));
	}

	@Override
	public int getPaddingTop() {
		return (int) (this.context.getResources().getDimension(R.dimen.edit_widget_grid_padding_top));
	}
}
