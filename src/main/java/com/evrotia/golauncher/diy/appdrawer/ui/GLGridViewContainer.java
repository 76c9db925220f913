/*
 * Hosts the app drawer's current grid together with a horizontal page indicator placed along its
 * bottom edge. updateGrid takes a GridActionHandler. When the action's state changes to anything
 * but 2048, it swaps in the action's grid, attaches it and hands the indicator to grids that are
 * not yet initialized, then passes the action on to the grid. Measuring gives the grid the full
 * container size, and layout puts the indicator so it straddles the container's bottom. Folder,
 * page-swap and drag-drop events are passed to the grid when it implements FolderEventListener,
 * and scroll, refresh and long-press requests are forwarded to it as well.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.go.gl.graphics.NinePatchGLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.controller.ControllerFactory;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;
import com.evrotia.golauncher.common.indicator.gl.GLVerticalIndicator;
import com.evrotia.golauncher.common.ui.gl.EdgeEffectListener;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.ui.FolderEventListener;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public class GLGridViewContainer extends GLFrameLayout implements EdgeEffectListener, FolderEventListener {

	/**
	 * Stays null until updateGrid first sees a state other than 2048.
	 */
	GLAppDrawerBaseGrid currentGrid;
	private GLVerticalIndicator verticalIndicator;
	GLDesktopIndicator indicator;
	private NinePatchGLDrawable edgeDrawable;
	private int edgeWidth;
	private int headerHeight;
	private int sidePadding;
	/**
	 * Starts at -1 so the first updateGrid always picks up a grid.
	 */
	private int lastGridType = -1;
	/**
	 * Starts at 16, so a first action whose mode is already 16 posts no refresh.
	 */
	private int currentTabType = 16;
	private int shadowHeight = 0;
	private int topMargin = 0;
	private int containerAlpha = 255;

	public GLGridViewContainer(Context context) {

		this(context, null);
		initViews();
	}

	public GLGridViewContainer(Context context, AttributeSet attrs) {

		super(context, attrs);
		initViews();
	}

	private void initViews() {

		setHasPixelOverlayed(false);
		// Created here, but added as a child only in attachGrid when a grid is not yet
		// initialized.
		indicator = new GLDesktopIndicator(mContext, 0);
		indicator.setTouchEnabled(true);
		verticalIndicator = new GLVerticalIndicator(mContext);
		edgeDrawable = new NinePatchGLDrawable(
				(NinePatchDrawable) mContext.getResources().getDrawable(
						R.drawable.popup_bottom_tab_drag_over2));
		edgeWidth = AppGlobals.getContext().getResources()
				.getDimensionPixelSize(R.dimen.appdrawer_indicator_width);
		topMargin = AppGlobals.getContext().getResources()
				.getDimensionPixelSize(R.dimen.indicator_container_top_margin);
		shadowHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.appdrawer_bottom_tab_bg_height);
		headerHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.indicator_container_Height);
		sidePadding = mContext.getResources().getDimensionPixelSize(R.dimen.margin_big);
		indicator.setSidePadding(sidePadding);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The container always takes the exact size offered by its parent, whatever the measure
		// mode.
		int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(parentWidth, parentHeight);

		if (currentGrid != null) {
			currentGrid
					.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY));
		}
		// The indicator is narrower than the container by sidePadding on each side; for a width of
		// 720 and a padding of 16 it measures 688 wide and headerHeight tall.
		indicator.measure(
				View.MeasureSpec.makeMeasureSpec(parentWidth - sidePadding * 2, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (currentGrid != null) {
			// Only a grid that is not initialized gets offsets, 10/7/10/10 dp padding and an
			// indicator layout. The indicator starts topMargin above the container's bottom and
			// ends its measured height below it; for a height of 1000, a margin of 20 and an
			// indicator height of 40, it spans 980 to 1040.
			if (!currentGrid.isInitialized()) {
				currentGrid.computeOffsets(currentGrid.getMeasuredHeight(), 0, 0);
				currentGrid.setPadding(ScreenMetrics.dip2px(10.0F), ScreenMetrics.dip2px(7.0F),
						ScreenMetrics.dip2px(10.0F), ScreenMetrics.dip2px(10.0F));
				int bottom = mHeight + indicator.getMeasuredHeight();
				indicator.layout(sidePadding, mHeight - topMargin, indicator.getMeasuredWidth()
						+ sidePadding, bottom);
			}
			currentGrid.layout(0, 0, currentGrid.getMeasuredWidth(), currentGrid.getMeasuredHeight());
		}
	}

	@Override
	public void getHitRect(Rect outRect) {

		super.getHitRect(outRect);
		// Extends the hit area below the bottom by half the shadow height plus half of 40 dp; with
		// a shadow of 60 px and 80 px for 40 dp, the bottom moves down by 70.
		int tempExpanded = ScreenMetrics.dip2px(40.0F);
		outRect.set(outRect.left, outRect.top, outRect.right, outRect.bottom + shadowHeight / 2
				+ tempExpanded / 2);
	}

	public void updateGrid(GridActionHandler action, boolean show) {

		// The grid is swapped first so the action handler goes to the grid that matches the new
		// state.
		updateGridType(action);
		if (currentGrid != null) {
			currentGrid.setActionHandler(action, show);
		}

		// The mode is the tab type. A refresh is posted only when it changes to 16.
		if (currentTabType != action.getMode()) {
			currentTabType = action.getMode();
			if (currentTabType == 16) {
				post(new GridContainerRefreshTask(this));
			}
		}
	}

	/**
	 * For state 2048 the current grid stays attached. lastGridType still records 2048, so
	 * returning to the earlier state re-attaches that grid.
	 */
	private void updateGridType(GridActionHandler action) {

		int state = action.getState();
		if (lastGridType != state) {
			lastGridType = state;
			if (state != 2048) {
				currentGrid = (GLAppDrawerBaseGrid) action.getGrid();
				// The grid learns its container before it is attached.
				currentGrid.setContainer(this);
				attachGrid();
			}
		}
	}

	public void refreshGrid() {

		if (currentGrid != null) {
			currentGrid.refreshItems();
		}
	}

	private void attachGrid() {

		if (currentGrid != null) {
			// Checking for the child first keeps a grid from being added twice when the user
			// switches back to it.
			if (indexOfChild(currentGrid) < 0) {
				addView(currentGrid);
			}
			currentGrid.setVisible(true);
			// Only an uninitialized grid gets the horizontal indicator; the vertical one is kept
			// hidden.
			if (!currentGrid.isInitialized()) {
				if (indexOfChild(indicator) < 0) {
					addView(indicator);
				}
				currentGrid.setIndicator(indicator);
				indicator.setVisible(true);
				verticalIndicator.setVisible(false);
			}
		}
	}

	@Override
	public void onPageSwapped(int oldPage, int newPage) {

		if (currentGrid != null && currentGrid instanceof FolderEventListener) {
			((FolderEventListener) currentGrid).onPageSwapped(oldPage, newPage);
		}
	}

	@Override
	public void showLeftEdge() {

		edgeDrawable.setBounds(0, 0, edgeWidth, mHeight);
	}

	@Override
	public void showRightEdge() {

		edgeDrawable.setBounds(mWidth - edgeWidth, 0, mWidth, mHeight);
	}

	@Override
	public void showTopEdge() {

		// Top and bottom edges are strips edgeWidth wide that end at the horizontal centre and
		// reach mWidth/2 beyond that edge and back inside it; for a width of 720 and an edgeWidth
		// of 10, the top edge is (350, -360, 360, 360).
		edgeDrawable.setBounds(mWidth / 2 - edgeWidth, -mWidth / 2, mWidth / 2, mWidth / 2);
	}

	@Override
	public void showBottomEdge() {

		edgeDrawable.setBounds(mWidth / 2 - edgeWidth, mHeight - mWidth / 2, mWidth / 2, mHeight
				+ mWidth / 2);
	}

	@Override
	public void clearEdge() {

	}

	public void scrollToAppInfo(AppInfo appInfo) {

		boolean result = false;
		// If the drawer is not showing all apps, it switches to page 256 first, and the scroll is
		// then posted 200 ms later; otherwise the grid scrolls at once.
		if (AppDrawerState.getInstance().getHandler().getState() != 256) {
			AppDrawerProvider.getController().switchPage(256);
			result = true;
		}
		if (currentGrid instanceof GLAllAppGridView) {
			if (result) {
				postDelayed(new GridContainerAddAppTask(this, appInfo), 200L);
			} else {
				((GLAllAppGridView) currentGrid).scrollToAppInfo(appInfo);
			}
		}
	}

	public void refreshAdapter() {

		if (currentGrid != null && currentGrid instanceof GLAllAppGridView) {
			((GLAllAppGridView) currentGrid).refreshAdapter();
		}
	}

	@Override
	public void cancelLongPress() {

		super.cancelLongPress();
		if (currentGrid != null) {
			currentGrid.cancelLongPress();
		}
	}

	@Override
	public void setAlpha(int alpha) {

		// The value is remembered so resetAlpha can later restore it to 255.
		containerAlpha = alpha;
		super.setAlpha(alpha);
	}

	public void resetAlpha() {

		containerAlpha = 255;
		super.setAlpha(containerAlpha);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Reads the shadow height again, then takes every registered grid of the drawer type out
		// of edit mode, not only the current one.
		shadowHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.appdrawer_bottom_tab_bg_height);
		SparseArray<GLViewGroup> grids = ControllerFactory.getInstance().getGridViews();
		for( int i = 0; i < grids.size(); i++) {
			GLViewGroup grid = grids.get(grids.keyAt(i));
			if (grid instanceof GLAppDrawerBaseGrid) {
				((GLAppDrawerBaseGrid)grid).onEditModeChanged(false);
			}
		}
	}

	@Override
	public void onFolderOpened(GLBaseFolderIcon<?> open, boolean moveToTop, int column,
			Object... params) {

		// Both indicators are hidden while a folder is open; the extra params are not passed on to
		// the grid.
		indicator.setVisible(false);
		verticalIndicator.setVisible(false);
		if (currentGrid != null && currentGrid instanceof FolderEventListener) {
			((FolderEventListener) currentGrid).onFolderOpened(open, moveToTop, column);
		}
	}

	@Override
	public void updateFolderItems(GLBaseFolderIcon<?> view, ArrayList<FolderableItemInfo> allItems,
			ArrayList<FolderableItemInfo> remoteItems, int column) {

		if (currentGrid != null && currentGrid instanceof FolderEventListener) {
			((FolderEventListener) currentGrid).updateFolderItems(view, allItems, remoteItems,
					column);
		}
	}

	@Override
	public void onFolderClosed(GLBaseFolderIcon<?> icon, boolean isFullView, int column,
			Object... params) {

		if (currentGrid != null) {
			// The horizontal indicator comes back only for an uninitialized grid, the same
			// condition attachGrid uses when it adds the indicator.
			if (!currentGrid.isInitialized()) {
				indicator.setVisible(true);
				verticalIndicator.setVisible(false);
			}

			if (currentGrid instanceof FolderEventListener) {
				((FolderEventListener) currentGrid).onFolderClosed(icon, isFullView, column);
			}
		}
	}

	@Override
	public void onDragDrop(DropHandler dropSource, DropTargetView targetView, Object dropInfo,
			boolean success, DragInfo dragInfo, long animationDuration) {

		if (currentGrid != null && currentGrid instanceof FolderEventListener) {
			((FolderEventListener) currentGrid).onDragDrop(dropSource, targetView, dropInfo,
					success, dragInfo, animationDuration);
		}
	}

	public int getGridScrollY() {
		// Returns 0 when no grid has been attached yet.
		return currentGrid == null ? 0 : currentGrid.getScrollY();
	}

	public int getGridScrollX() {
		return currentGrid.getScrollX();
	}
	
	public GLAppDrawerBaseGrid getCurrentGrid() {
		return currentGrid;
	}
	
	public int getHeaderHeight() {
		return headerHeight;
	}
}
