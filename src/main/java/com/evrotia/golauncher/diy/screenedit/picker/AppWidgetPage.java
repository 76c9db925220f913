/*
 * Grid page that lists the provider's folder items and turns taps into screen-editor actions by
 * item type, including the system widget picking flow. A tap on a type-201 item checks for a free
 * 1x1 cell, suspends the page and starts the pick intent with request code 10. onActivityResult
 * then sizes the chosen widget and either configures it in a vacant cell or releases its id, and
 * it resumes the page whatever the result code. A tap on a type-212 item starts a fly animation
 * whose target view stays invisible until onEnd gets animation type 9 and shows it.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.ActivityResultListener;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screenedit.ResourceProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.WidgetPreviewAdapter;
import com.evrotia.golauncher.diy.screenedit.anim.AnimationFactory;
import com.evrotia.golauncher.diy.screenedit.anim.ScaleTranslateAnimation;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.item.CompositeItem;
import com.evrotia.golauncher.diy.screenedit.item.ContainerItem;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;
import com.evrotia.golauncher.utils.DrawableUtils;
import com.evrotia.golauncher.utils.DrawableUtils2;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;

import java.util.List;

/**
 * Lists entries from getFolderItems by type. 200 sends command 108, 201 opens the system widget
 * picker, 203 opens the store page of its package, and 212 flies an intent item onto the screen.
 */
public class AppWidgetPage extends BaseEditGrid implements ActivityResultListener {
	private ResourceProvider dataManager;
	/**
	 * Used only in onActivityResult, to read the provider info of the picked widget id.
	 */
	private AppWidgetManager appWidgetManager;
	/**
	 * Creates the pick intent, configures a placed widget and releases an unused widget id.
	 */
	private GoWidgetManager widgetManager;

	public AppWidgetPage(int id, int maxPerPage) {
		super(id, maxPerPage);
		this.requestCode = 100;
		this.dataManager = ScreenEditServices.getResourceProvider();
		loadingView.setDefaultResId(R.drawable.widget_page_loading);
		this.appWidgetManager = AppWidgetManager.getInstance(context);
		this.widgetManager = GoWidgetManager.getInstance();
	}

	@Override
	public List<BaseItem> getItems() {
		return dataManager.getFolderItems();
	}

	@Override
	public Bitmap loadThumbnail(int index) {
		Bitmap ret = null;

		// Only the upper bound is checked. Types other than 200, 201, 203, 208 and 212 leave the
		// thumbnail null.
		if (index < getItemCount()) {
			BaseItem item = (BaseItem) items.get(index);
			int itemType = item.getItemType();
			switch (itemType) {
				case 200 :
				case 201 :
				case 208 :
					// Types 200, 201 and 208 reuse the item's own icon, turned into a bitmap; a
					// null icon gives no thumbnail.
					Drawable icon = item.getIcon();
					if (icon != null) {
						ret = WidgetResourceUtils.drawableToBitmap(icon);
					}
					break;
				case 203 :
					CompositeItem compositeItem = (CompositeItem) item;
					ContainerItem cont = compositeItem.getContainerItem();
					Resources res = cont.getResources();
					WidgetItem widget = cont.getChild();
					// The child widget's sub type is used as a drawable resource id in the
					// container's resources, and a value of zero or below means no preview.
					if (widget.getSubType() > 0) {
						icon = res.getDrawable(widget.getSubType());
						if (icon != null) {
							ret = WidgetResourceUtils.drawableToBitmap(icon);
						}
						if (ret != null) {
							BitmapDrawable newIcon = new BitmapDrawable(this.context.getResources(), ret);
							newIcon.mutate();
							// Saturation 0 removes all color, so the store preview is shown in
							// grayscale. The drawable is mutated first so the filter stays on this
							// copy.
							ColorMatrix colorMatrix = new ColorMatrix();
							colorMatrix.setSaturation(0.0f);
							ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
							newIcon.setColorFilter(colorFilter);
							ret = DrawableUtils.toBitmap(newIcon);
						}
					}
					break;
				case 212 :
					IntentItem intentItem = (IntentItem) item;
					ret = DrawableUtils2.toBitmap(intentItem.getAppInfo().getIcon());
					break;
			}
		}
		return ret;
	}

	@Override
	public GridAdapter<Object> createAdapter(Context ctx, List<Object> list) {
		return new WidgetPreviewAdapter(ctx, list, loadingView, this.getGridWidth(), this.getGridWidth());
	}

	@Override
	public void onDataChanged(int infoType, String packageName, boolean changed) {
		super.onDataChanged(infoType, packageName, changed);
		resetState();
		if (changed) {
			loadIfIdle(true);
		}
	}

	@Override
	protected void clearReloadPending() {
		// The progress indicator is hidden before the base class runs its own clearing.
		hideProgress();
		super.clearReloadPending();
	}

	@Override
	public void onCommand(Object[] datas) {
		// Only a Boolean first argument changes the has-items state; null, empty or other
		// arguments leave it as it was.
		if (datas != null && datas.length > 0) {
			if (datas[0] instanceof Boolean) {
				boolean hasData = (Boolean) datas[0];
				setHasItems(hasData);
			}
		}
	}

	@Override
	public void onEnd(int animationType, List<Object> params) {
		switch (animationType) {
			// Type 9 is the type animateIntentItem gives its fly animation. Its first param is the
			// item view that was created invisible, and it is shown once the fly-in ends. The base
			// onEnd runs for every type.
			case 9 : {
				GLView view = null;
				if (params.size() > 0 && params.get(0) instanceof GLView) {
					view = (GLView) params.get(0);
				}
				if (view != null) {
					view.setVisibility(GLView.VISIBLE);
				}
				break;
			}
		}
		super.onEnd(animationType, params);
	}

	@Override
	public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The base click handling has already run at this point. A suspended page then ignores the
		// tap, and a null item does nothing.
		if (this.isSuspended()) {
			return;
		}
		BaseItem item = (BaseItem) items.get(position);
		if (item != null) {
			int type = item.getItemType();
			switch (type) {
				case 200 : {
					this.screenEditor.sendCommand(108, new Object[0]);
					break;
				}
				case 201 : {
					// When widget recommendation is on, command 101 is sent and the system picker
					// is not opened.
					if (LauncherConfig.shouldRecommendWidget(context)) {
						this.screenEditor.sendCommand(101, new Object[0]);
						return;
					}
					int selectIndex = screenEditor.getEditIndex();
					int[] cell = new int[2];
					// The 1x1 check only gates opening the picker; the widget's real span is
					// worked out after the pick. Suspending keeps further taps out until
					// onActivityResult resumes the page.
					if (this.screenEditor.findVacantCell(1, 1, selectIndex, cell)) {
						this.suspend();
						Intent intent = widgetManager.createWidgetPickIntent();
						// Request code 10 must match the check in onActivityResult, and this page
						// is passed as the result listener.
						AppGlobals.getAppInvoker().invokeAppForResult(intent, 10, this);
					} else {
						this.screenEditor.showNoSpace();
					}
					break;
				}
				case 203 : {
					CompositeItem compositeItem = (CompositeItem) item;
					ContainerItem container = compositeItem.getContainerItem();
					// The container's name is used as the package id in the store URL.
					String pkgName = container.getName();
					PackageUtils.openUrl(AppGlobals.getContext(),
							"https://play.google.com/store/apps/details?id=" + pkgName);
					break;
				}
				case 212 : {
					animateIntentItem(position);
				}
			}
		}
	}

	/**
	 * 动画添加Intent项
	 * 
	 * @param position
	 *            position of item
	 */
	private void animateIntentItem(int position) {
		// Nothing is added while the preview is being dragged.
		if (isPreviewInDrag()) {
			return;
		}
		IntentItem item = (IntentItem) getItem(position);
		int desktopIndex = this.screenEditor.getEditIndex();
		int[] cell = new int[2];
		int spanX = item.getSpanX();
		int spanY = item.getSpanY();
		// findVacantCell writes the chosen column and row into cell. On success they are stored on
		// the item before its view is created.
		if (this.screenEditor.findVacantCell(spanX, spanY, desktopIndex, cell)) {
			int cellX = cell[0];
			int cellY = cell[1];
			item.setCellX(cellX);
			item.setCellY(cellY);
			// An edit index of Integer.MIN_VALUE is mapped to screen 0 for creating the view; the
			// vacancy search above has already received the raw value.
			if (desktopIndex == Integer.MIN_VALUE) {
				desktopIndex = 0;
			}
			GLView view = this.screenEditor.createItemView(item, desktopIndex);
			// The new view stays invisible during the flight. It is added as the animation's param
			// so that onEnd can show it when type 9 ends.
			view.setVisibility(GLView.INVISIBLE);
			Rect destRect = PositionUtils.getCellRect(cellX, cellY, spanX, spanY, GLScreenAppIcon.class);
			ScaleTranslateAnimation anim = AnimationFactory.createIconFlyAnimation(this.getChildView(position),
					destRect, 9, 1);
			anim.addParam(view);
			anim.setCallback(this);
			ScreenEditServices.getPreferences().startAnimation(anim);
		} else {
			this.screenEditor.showNoSpace();
		}
	}

	@Override
	public int getPreferredWidth() {
		// Half of the screen width left after both paddings and one item width; for example (1080
		// - 20 - 20 - 40) / 2 = 500.
		return (DeviceUtils.getScreenWidth() - getPaddingLeft() - getPaddingRight() - getItemWidth()) / 2;
	}

	@Override
	public int getPreferredHeight() {
		return (this.maxPerPage - getPaddingTop() - getPaddingBottom() - getItemHeight()) / 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				// The widget id is -1 when the extra is missing.
				int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
				AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(id);
				// Turns the provider's minimum width and height in pixels into a cell span, with
				// columns in sizes[0] and rows in sizes[1].
				int sizes[] = WidgetResourceUtils.getCellSpan(context.getResources(), appWidgetInfo.minWidth,
						appWidgetInfo.minHeight);
				int[] cell = new int[2];
				int desktopIndex = this.screenEditor.getEditIndex();
				if (desktopIndex == Integer.MIN_VALUE) {
					desktopIndex = 0;
				}
				// 查找这个插件是否能找到位置，能找到才添加
				if (screenEditor.findVacantCell(sizes[0], sizes[1], desktopIndex, cell)) {
					// 配置插件
					long itemId = IdGenerator.nextId();
					// The bounds use the found cell and the computed span, and configureWidget
					// gets the screen index after the MIN_VALUE mapping.
					Bounds bounds = new Bounds(cell[0], cell[1], sizes[0], sizes[1]);
					AppWidgetItem item = new AppWidgetItem(itemId, id, bounds, appWidgetInfo.provider);
					widgetManager.configureWidget(item, desktopIndex);
				} else {
					// 释放AppWidgetId
					widgetManager.releaseAppWidgetId(id);
					// This path runs only when no cell fits the widget's span; the picked id was
					// released just before it.
					this.screenEditor.showNoSpace();
				}
			}
			// 恢复队列
			this.resume();
		}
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

	/**
	 * Left empty; this page handles the picked widget in onActivityResult.
	 */
	@Override
	public void onResult(int requestCode, Intent data) {
	}

	@Override
	public boolean canHandleResult() {
		return true;
	}

}
