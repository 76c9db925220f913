/*
 * Scroll container that holds one folder grid as its only child and scrolls it vertically.
 * bindFolder loads the folder's contents into the handler's grid through setupFolderContents,
 * which installs that grid with setGridView. As a drag scroll host it offers top and bottom hot
 * zones barHeight tall and moves 18 px per hover step; its left, right and other drag callbacks do
 * nothing. Every scroll change is passed to the grid as a negative offset. clearFolder drops the
 * grid reference and the cached zones so the view can be bound again.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAbsListView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.ui.gl.GLScrollView;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.drag.DragScrollHost;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.controller.BaseFolderController;

import java.util.List;

public class GLAppFolderScrollView extends GLScrollView implements DragScrollHost {

    /**
     * Told the final vertical offset when a scroll stops; onScrollStopped calls it without a null
     * check, so it must be set again after clearFolder before any scroll ends.
     */
    private PageSelectionListener mScrollCallback;

    /**
     * Height in pixels of each drag scroll zone, read from R.dimen.scroll_zone.
     */
    protected int barHeight;

    private GLAppFolderBaseGridView<?> gridView;
    /**
     * Layout params shared with whichever grid is bound; setRowHeight sets their height, and in
     * the non-zero orientation that height caps the child's measured height.
     */
    private GLAbsListView.LayoutParams gridLayoutParams;

    /**
     * Cached zone rectangles, rebuilt on first use after clearFolder nulls them.
     */
    private Rect topRect, bottomRect;
    private int[] locationBuffer;
    private int rowHeight;

    private boolean needsRefresh = false;

    public GLAppFolderScrollView(Context context) {
        super(context);
        initView();
    }

    public GLAppFolderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // With orientation 0 the child gets a very large AT_MOST width. Otherwise its height is
        // capped at gridLayoutParams.height. This view always takes the full size it is given.
        if (orientation == 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    1073741823,
                    View.MeasureSpec.AT_MOST);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    gridLayoutParams.height,
                    View.MeasureSpec.AT_MOST);
        }

        final int childCount = getChildCount();
        // The child is measured only when there is exactly one; with none or several, nothing is
        // measured.
        if (childCount == 1) {
            final GLView child = getChildAt(0);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        if (childCount == 1) {
            final GLView child = getChildAt(0);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // The child sits at the origin, and scrolling moves the content. The scroll extent
            // uses the larger of the child and view heights, so a child shorter than the view is
            // treated as filling it.
            child.layout(0, 0, childWidth, childHeight);
            scroller.setSize(getWidth(), getHeight(), childWidth,
                    Math.max(childHeight, getHeight()));
        }
    }

    private void initView() {
        locationBuffer = new int[2];

        barHeight = mContext.getResources().getDimensionPixelSize(R.dimen.scroll_zone);
        gridLayoutParams = new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, GLAbsListView.LayoutParams.WRAP_CONTENT, 17);
    }

    @SuppressWarnings("unchecked")
    public void bindDragItem(GridActionHandler oldItem, GridActionHandler item) {
        // The handler's grid must be a GLAppFolderBaseGridView and the handler itself a
        // BaseFolderController, or the casts throw.
        GLAppFolderBaseGridView grid = (GLAppFolderBaseGridView) item.getGrid();
        grid.setDragMode((BaseFolderController) item);
    }

    public void bindFolder(GridActionHandler bf, GLBaseFolderIcon<? extends FolderInfo<? extends FolderableItemInfo>> icon) {
        setupFolderContents(bf, icon);

    }

    public void bindListener(GridActionHandler bf, FolderItemListener l) {
        GLAppFolderBaseGridView grid = (GLAppFolderBaseGridView) bf.getGrid();
        grid.setListener(l);
    }

    private void setupFolderContents(GridActionHandler bf, GLBaseFolderIcon<?> appFolder) {
        GLAppFolderBaseGridView gridView = (GLAppFolderBaseGridView) bf.getGrid();
        List items = ((FolderInfo<?>) appFolder.getModel()).getContents();

        // A null or empty folder shows all app drawer icons instead, but only when the handler's
        // mode is 64.
        if ((items == null || items.isEmpty()) && bf.getMode() == 64) {
            items = AppDrawerProvider.getManager().getAppIcons();
        }

        gridView.setFolderIcon(appFolder);
        gridView.setTag(items);

        setGridView(gridView);
        gridView.setDragMode((BaseFolderController) bf);
        gridView.setItems(items);
    }

    private void setGridView(GLAppFolderBaseGridView gridView) {
        // Binding the same grid again adds nothing unless needsRefresh is set. The flag is cleared
        // after the add. Any grid still held (an earlier bind, or one kept past clearFolder) is
        // removed first, so the single child is always the bound grid.
        if (this.gridView != gridView || needsRefresh) {
            final GLAbsListView.LayoutParams layoutParams = gridLayoutParams;
            gridView.setLayoutParams(layoutParams);
            gridView.setDragListener(this);
            this.gridView = gridView;
            removeAllViews();
            addView(gridView, layoutParams);

            needsRefresh = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the bound grid; with no grid they fall back to default handling.
        return gridView != null ? gridView.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return gridView != null ? gridView.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
    }

    public void refreshGrid() {
        if (gridView != null) {
            gridView.onBindComplete();
        }
    }
    
    public void pauseGridShowTask(boolean pause) {
        if (gridView != null) {
            gridView.pauseShowTask(pause);
        }
    }

    public int getItemCount() {
        return gridView != null ? gridView.getColumnCount() : 0;
    }

    public List<GLView> getChildViews() {
        return gridView != null ? gridView.getCurrentPageViews() : null;
    }

    public void switchGridMode(int mode) {
        // Unlike its neighbours this method has no null check, so a grid must be bound before it
        // is called.
        gridView.switchMode(mode);
    }

    public int getColumnCount() {
        return gridView != null ? gridView.getColumnCount() : 0;
    }

    public void setGridRowCount(int rowCount) {
        if (gridView != null) {
            gridView.setRowCount(rowCount);
        }
    }

    public void resetGridEditMode() {
        if (gridView != null) {
            gridView.onEditModeChanged(false);
        }
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        // Needs a bound grid. The grid's height is rowHeight times its row count; for example, 120
        // px rows times 3 rows gives 360.
        gridLayoutParams.height = this.rowHeight * gridView.getRowCount();
        gridView.setLayoutParams(gridLayoutParams);
    }

    public void setGridPageSize(int pageSize) {
        if (gridView != null) {
            gridView.setPageSize(pageSize);
        }
    }

    public GLAppFolderBaseGridView<?> getGridView() {
        return gridView;
    }

    @Override
    public void onDragAnimationEnd() {
        // NO-OP
    }

    @Override
    public void showDropZones() {
        // NO-OP
    }

    @Override
    public void hideDropZones() {
        // NO-OP
    }

    @Override
    public void onEdgeEnter() {
        // NO-OP
    }

    @Override
    public void onEdgeExit() {
        // NO-OP
    }

    @Override
    public void scrollLeft() {
        // NO-OP
    }

    @Override
    public void scrollRight() {
        // NO-OP
    }

    @Override
    public void scrollUp() {
        // Moves up 18 px per hover step, and a step that would land at 0 or below is skipped; for
        // example, scrollY 10 gives -8, so the scroll stays at 10.
        final int scrollY = getScrollY(), nextY = scrollY - 18;

        if (nextY > 0) {
            scroller.setScroll(nextY);
        }
    }

    @Override
    public void scrollDown() {
        final int scrollY = getScrollY(), nextY = scrollY + 18;
        final int maxY = scroller.getScrollRange();

        // A step is taken only if it stays below the range; for example, with range 500 and
        // scrollY 490, 508 is not below 500, so the scroll stays at 490.
        if (nextY < maxY) {
            scroller.setScroll(nextY);
        }
    }

    @Override
    public Rect getLeftZone() {
        // There are no horizontal zones because this host scrolls only vertically.
        return null;
    }

    @Override
    public Rect getRightZone() {
        return null;
    }

    @Override
    public Rect getUpZone() {
        if (topRect == null) {
            topRect = new Rect();
        }

        if (locationBuffer == null) {
            locationBuffer = new int[2];
        }

        // The top zone is the top barHeight strip of this view, in coordinates measured under the
        // status bar.
        getLocationUnderStatusBar(locationBuffer);

        topRect.left = locationBuffer[0];
        topRect.top = locationBuffer[1];
        topRect.right = locationBuffer[0] + getRight();
        topRect.bottom = topRect.top + barHeight;

        return topRect;
    }

    @Override
    public Rect getDownZone() {
        if (bottomRect == null) {
            bottomRect = new Rect();
        }

        if (locationBuffer == null) {
            locationBuffer = new int[2];
        }

        getLocationUnderStatusBar(locationBuffer);

        bottomRect.left = locationBuffer[0];
        // The view's height (getBottom minus getTop) is added to its on-screen top. For example,
        // with an on-screen top of 100, a height of 400 and a barHeight of 40, the zone covers 460
        // to 500.
        bottomRect.top = getBottom() + locationBuffer[1] - getTop() - barHeight;
        bottomRect.right = locationBuffer[0] + getRight();
        bottomRect.bottom = getBottom() + locationBuffer[1] - getTop();

        return bottomRect;
    }

    @Override
    public int getPageCount() {
        // The folder is treated as a single page.
        return 1;
    }

    @Override
    public int getCurrentPage() {
        return 10;
    }

    @Override
    public int getHoverDelay() {
        return 17;
    }

    @Override
    public boolean isOffsetEnabled() {
        return false;
    }
    
    /**
     * The folder view takes clicks and keys only while its contents stand still (ScrollEngine's
     * isScrollable tells whether the contents overflow, which a small folder never does).
     */
    public boolean isScrollable() {
        return this.scroller.isFinished();
    }

    @Override
    public void resetScroll() {
        // The grid's own scroll offset is reset along with the scroller.
        super.resetScroll();
        if (gridView != null) {
            gridView.resetScrollOffset();
        }
    }

    @Override
    public void onScrollChanged(int horizontal, int vertical) {
        updateGridScroll();
    }

    @Override
    public void onScrollStopped(int vertical) {
        updateGridScroll();
        mScrollCallback.onPageSelected(vertical);
    }

    private void updateGridScroll() {
        if (gridView != null) {
            // The grid offset is kept at minus scrollY; for example, scrollY 120 gives an offset
            // of -120.
            gridView.setScrollOffset(-getScrollY());
        }
    }

    public void scrollTo(int x) {
        scroller.scrollTo(x);
    }

    public void setScrollFactor(float factor) {
        scroller.setScrollFactor(factor);
    }

    public void setScrollStep(int step) {
        scroller.setStep(step);
    }

    public void resetScrollState() {
        scroller.reset();
    }

    public void clearFolder() {
        // The scroll returns to 0 before the grid is dropped. The grid stays a child view until
        // the next setGridView removes it, and the zones and buffer are rebuilt on their next use.
        scroller.setScroll(0);
        gridView = null;
        topRect = bottomRect = null;
        locationBuffer = null;
        mScrollCallback = null;
    }

    public void scrollToTop() {
        scroller.setScroll(0);
    }

    public void setScrollCallback(PageSelectionListener callback) {
        this.mScrollCallback = callback;
    }

}
