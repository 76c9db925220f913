/*
 * An abstract paged grid for the app drawer that sizes itself from the drawer mode in settings and
 * pages through AppDrawerPageScroller. Construction reads settings, builds the empty-state view,
 * applies the grid size and scroller and then registers with the drawer controller, which
 * doCleanup undoes. refreshItems either hands the subclass's data list to an async batch loader or
 * sets noData. While noData is set, layout, drawing and touch switch to the placeholder. Each
 * layout snapshots cell positions, so a later layout with pendingAnimation set can slide views
 * from their old rows. Clicks, long presses and mode checks go through actionHandler, which
 * setActionHandler must supply before those paths run.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.go.gl.animation.TranslateAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.ui.gl.GLExtrusionGridView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.EdgeEffectListener;
import com.evrotia.golauncher.common.ui.gl.GLNoDataView;
import com.evrotia.golauncher.common.ui.gl.GridCell;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.common.ui.gl.GridPageListener;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerGridSizes;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerStateListener;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.ui.GLAppDrawerFolderGridView;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.PerfTimer;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public abstract class GLAppDrawerBaseGrid extends GLExtrusionGridView
		implements AppDrawerStateListener {

	/**
	 * Receives page events; assigned only through setPageListener.
	 */
	protected GridPageListener pageListener;
	protected GLLinearLayout noDataView;
	/**
	 * Supplies the current mode (32 enables rotating icons, a short long-press and a frozen
	 * long-clicked view) and handles item clicks.
	 */
	protected GridActionHandler actionHandler;
	private SettingManager settings;
	private GLView lastLongClickView;
	/**
	 * Cell positions from the previous layout, which animateRelayout uses as start points.
	 */
	private List<GridCell> savedCells;
	/**
	 * One-shot flag that onLayout consumes to animate the move from savedCells to the new cells.
	 */
	protected boolean pendingAnimation;
	/**
	 * True when the last refreshItems found an empty list.
	 */
	protected boolean noData;
	/** Set while the pages move; page steps preload icons only then. */
	boolean scrolling;
	final PageIconLoader iconLoader = new PageIconLoader(this);
	/** Shows the glow at the end the pages are pulled past. */
	EdgeEffectListener edgeListener;

	public GLAppDrawerBaseGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGrid();
	}

	public GLAppDrawerBaseGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGrid();
	}

	/**
	 * settings must be assigned first, because onEditModeChanged and onRecycle both read it.
	 */
	private void initGrid() {
		settings = SettingManager.getInstance();
		initNoDataView();
		onEditModeChanged(false);
		onRecycle();
		AppDrawerProvider.getController().addListener(this);
	}

	protected void initNoDataView() {
		noDataView = new GLNoDataView(mContext);
	}

	@Override
	protected void onRecycle() {
		// Marks the grid as not initialised so the next layout recomputes it.
		initialized = false;
		// The scroller is created once and kept across recycles; later calls only reapply rows,
		// dock and scale.
		if (scrollController == null) {
			scrollController = new AppDrawerPageScroller(this, mContext, this,
					2, false, true);
		}

		int screenRows = settings.getScreenRows();
		// A row setting of -2 supplies a list of row ids instead of a single row count.
		if (screenRows == -2) {
			int[] ids = settings.getScreenRowsIds();
			((GridLayoutHelper) scrollController).setRowIds(ids);
		} else {
			((GridLayoutHelper) scrollController).setRowCount(screenRows);
		}

		boolean dockHide = settings.isDockHidden();
		scrollController.setDockHidden(dockHide);
		scrollController.onScaleChanged(1.0f);
	}

	@Override
	public void onEditModeChanged(boolean isEdit) {
		// The isEdit flag is not consulted; the size always follows the stored drawer mode, and
		// needsLayout makes the next pass use it.
		int mode = settings.getAppDrawerMode();
		applyGridMode(mode);
		needsLayout = true;
	}

	/**
	 * Fixed modes pick sizes from orientation and density. For example, mode 1 in portrait at 320
	 * dpi gives 5 columns by 4 rows, and landscape rows are capped by getColumnCountAlt. Modes 0,
	 * 1, 2 and 5 save the size every time. Mode 3 copies AppDrawerGridSizes values and saves them
	 * under mode 3. Mode 4 reads the stored size, swapping the two values in landscape. The
	 * default case saves only on change.
	 */
	public void applyGridMode(int mode) {
		final int densityDpi = DeviceUtils.getDensityDpi();
		int land_row_count = AppDrawerGridSizes.getColumnCountAlt();
		int columns;
		int rows;
		switch (mode) {
			case 0 :
				if (DeviceUtils.isPortrait()) {
					columns = 4;
					rows = densityDpi > 240 ? 4 : 3;
				} else {
					columns = densityDpi > 240 ? 5 : 4;
					rows = Math.min(land_row_count, 3);
				}
				if (columnCount != columns || rowCount != rows) {
					columnCount = columns;
					rowCount = rows;
				}
				saveGridSize(columns, rows);
				break;
			case 1 :
				if (DeviceUtils.isPortrait()) {
					columns = densityDpi > 240 ? 5 : 4;
					rows = 4;
				} else {
					columns = densityDpi > 240 ? 6 : 5;
					rows = Math.min(land_row_count, 3);
				}
				if (columnCount != columns || rowCount != rows) {
					columnCount = columns;
					rowCount = rows;
				}
				saveGridSize(columns, rows);
				break;
			case 2 :
				if (DeviceUtils.isPortrait()) {
					columns = 4;
					rows = densityDpi > 240 ? 5 : 4;
				} else {
					columns = densityDpi > 240 ? 6 : 5;
					rows = Math.min(land_row_count, 3);
				}
				if (columnCount != columns || rowCount != rows) {
					columnCount = columns;
					rowCount = rows;
				}
				saveGridSize(columns, rows);
				break;
			case 3 :
				if (DeviceUtils.isPortrait()) {
					columnCount = AppDrawerGridSizes.getRowCount();
					rowCount = AppDrawerGridSizes.getColumnCount();
					Log.i("Test", "isPortrait--column: " + columnCount + " row: " + rowCount);
				} else {
					columnCount = AppDrawerGridSizes.getRowCountAlt();
					rowCount = AppDrawerGridSizes.getColumnCountAlt();
					Log.i("Test", "isLand--column: " + columnCount + " row: " + rowCount);
				}
				settings.saveAppDrawerSize(3, rowCount, columnCount);
				settings.commit();
				break;
			case 4 :
				if (DeviceUtils.isPortrait()) {
					columnCount = settings.getAppDrawerColumns();
					rowCount = settings.getAppDrawerRows();
				} else {
					rowCount = settings.getAppDrawerColumns();
					columnCount = settings.getAppDrawerRows();
				}
				break;
			case 5 :
				if (DeviceUtils.isPortrait()) {
					columns = 5;
					rows = densityDpi > 240 ? 5 : 4;
				} else {
					columns = densityDpi > 240 ? 6 : 5;
					rows = Math.min(land_row_count, 4);
				}
				if (columnCount != columns || rowCount != rows) {
					columnCount = columns;
					rowCount = rows;
				}
				saveGridSize(columns, rows);
				break;
			default :
				if (DeviceUtils.isPortrait()) {
					columns = 4;
					rows = densityDpi > 240 ? 4 : 3;
				} else {
					columns = densityDpi > 240 ? 5 : 4;
					rows = 3;
				}
				// only saved when the size actually changes
				if (columnCount != columns || rowCount != rows) {
					columnCount = columns;
					rowCount = rows;
					saveGridSize(columns, rows);
				}
				break;
		}

	}

	/**
	 * setAppDrawerSize takes rows before columns, the reverse of this method's parameters.
	 */
	private void saveGridSize(int columnCount, int rowCount) {
		settings.setAppDrawerSize(rowCount, columnCount);
		settings.commit();
	}

	/**
	 * handler must not be null. oldMode is -1 on the first call.
	 */
	public void setActionHandler(GridActionHandler handler, boolean reload) {
		// The subclass sees -1 as oldMode on the first call.
		int oldMode = actionHandler != null ? actionHandler.getMode() : -1;
		actionHandler = handler;
		onModeChanged(oldMode, actionHandler.getMode(), reload);
	}

	protected abstract void onModeChanged(int oldMode, int newMode,
			boolean reload);

	@Override
	public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		// Both the base class and the action handler get the long press, and the result is true if
		// either consumed it. The view is kept so animateRelayout can leave it in place in mode
		// 32.
		boolean r = super.onItemLongClick(parent, view, position, id);
		r |= actionHandler.onItemLongClick(parent, view, position, id);
		lastLongClickView = view;
		return r;
	}

	@Override
	public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		actionHandler.onItemClick(parent, view, position, id);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		PerfTimer.mark("Layout");
		super.onLayout(changed, l, t, r, b);
		if (noData) {
			if (noDataView == null) {
				initNoDataView();
			}
			// The placeholder is measured to exactly the grid's size and laid out over the same
			// bounds.
			noDataView.measure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
			noDataView.layout(l, t, r, b);
		}
		if (pendingAnimation) {
			animateRelayout();
			pendingAnimation = false;
		}
		// The snapshot is taken after any animation has started, so the next animated relayout
		// starts from this layout's positions.
		savedCells = new ArrayList<GridCell>(extrusion.getCells());

	}

	private void animateRelayout() {

		AnimationSequence animSet = new AnimationSequence(false, 0);
		// Each view on the current page is paired with the saved cell at the same index and slides
		// only vertically. For example, a saved top of 300 and a new top of 180 give offy 120, so
		// the view starts 120 px lower and rises over 200 ms. Indexes beyond the snapshot are not
		// animated.
		List views = getCurrentPageViews();
		if (views != null) {
			if (savedCells != null) {
				for (int i = 0; i < views.size(); i++) {
					GLView view = (GLView) views.get(i);
					if (lastLongClickView != view
							|| actionHandler.getMode() != 32) {
						if (i < savedCells.size() && savedCells.get(i) != null) {
							GridCell destPos = (GridCell) extrusion.getCells().get(i);
							GridCell srcPos = savedCells.get(i);
							int offy = srcPos.getTop() - destPos.getTop();
							TranslateAnimation anim = new TranslateAnimation(0, 0, offy, 0);
							anim.setDuration(200);
							animSet.add(view, anim, null);
						}
					}
				}
			}
			GLViewRegistry.activate(animSet);
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (!noData) {
			super.dispatchDraw(canvas);
		} else {
			// In the no-data state the grid's children are not drawn; the placeholder is drawn
			// only when the drawer manager reports data.
			if (AppDrawerProvider.getManager().hasData() && noDataView != null) {
				noDataView.draw(canvas);
			}
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent ev) {
		// Touches are not consumed while the grid is empty.
		if (!noData) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public void setDragState(int dragType) {
	}

	@Override
	public int getDragType() {
		return 2131690172;
	}

	@Override
	public void onItemLocated(GLView view, int index, int[] xy) {
		super.onItemLocated(view, index, xy);
		if (view instanceof GLIconView<?>) {
			// Icons placed in mode 32 start rotating; in any other mode their icon animation is
			// cleared.
			if (actionHandler.getMode() == 32) {
				((GLIconView<?>) view).startRotateAnimation();
			} else {
				((GLIconView<?>) view).clearIconAnimation();
			}
		}
	}

	public void setContainer(EdgeEffectListener container) {
		edgeListener = container;
	}

	public void setPageListener(GridPageListener listener) {
		pageListener = listener;

	}

	/**
	 * Returns equal top and bottom padding when a title is taller than a row. For example, height
	 * 800, gap 20 and bottom 80 leave 700, which over 4 rows gives 175. A title height of 215 then
	 * yields (215 - 175) / 2 = 20 for both entries. Otherwise both entries stay 0, as they do when
	 * the usable height is not positive.
	 */
	public int[] computeOffsets(int height, int cellGap, int offsetBottom) {
		int[] offsets = new int[] { 0, 0 };
		ScreenMetrics.dpToPx(8.0F);
		int usableHeight = height - cellGap - offsetBottom;
		if (usableHeight > 0) {
			int cellSize = usableHeight / rowCount;
			int titleHeight = PositionUtils.getScreenSize(1);
			if (titleHeight > cellSize) {
				int expectTopPad = (titleHeight - cellSize) / 2;
				if (!isInitialized()) {

				}
				offsets[0] = expectTopPad;
				offsets[1] = expectTopPad;
			} else {
				if (!isInitialized()) {

				}
			}
		}
		return offsets;
	}

	@Override
	protected int getLongPressTimeout() {
		// In mode 32 a long press fires after 150 ms instead of the base timeout.
		return actionHandler.getMode() == 32 ? 150
				: super.getLongPressTimeout();
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		// The cancel also reaches every view on the current page, so a pending press on a child
		// does not fire.
		if (scrollController instanceof GridLayoutHelper) {
			GridLayoutHelper l = (GridLayoutHelper) scrollController;
			ArrayList<GLView> views = l.getPageViews(l.getCurrentPage());
			if (views != null) {
				for (GLView view : views) {
					view.cancelLongPress();
				}
			}
		}
	}

	@Override
	protected boolean isTouchScrollEnabled() {
		// Swiping between pages is disabled while any folder is open.
		return !FolderManager.getInstance().isFolderOpen();
	}

	protected abstract List<FunIconInfo> getDataList();

	public void refreshItems() {
		// getDataList must not return null. A non-empty list shows the host progress and is loaded
		// off the UI thread by AppDrawerBatchLoader, while an empty list sets noData for layout,
		// draw and touch.
		List<FunIconInfo> infos = getDataList();
		if (!infos.isEmpty()) {
			noData = false;
			AppGlobals.getDiyHost().showProgress();
			GoLauncherThreadExecutorProxy.runOnAsyncThread(
					new AppDrawerBatchLoader(this, infos));
		} else {
			noData = true;
		}
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {
		// Hiding the drawer resets the scroller.
		scrollController.reset();
	}

	@Override
	protected void doCleanup() {
		super.doCleanup();
		// Removes the controller listener that initGrid added.
		AppDrawerProvider.getController().removeListener(this);
	}

	@Override
	public boolean onDragOver(DropHandler dropSource, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		// Drags are accepted only from another app-drawer grid or an app-drawer folder grid.
		return dropSource instanceof GLAppDrawerBaseGrid
				|| dropSource instanceof GLAppDrawerFolderGridView;
	}
	public int getCurrentPageIndex(){
		// The cast relies on scrollController being a GridLayoutHelper, as onRecycle also assumes.
		GridLayoutHelper l = ( GridLayoutHelper ) scrollController ;
		return l.getCurrentPage() ;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
