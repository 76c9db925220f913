/*
 * Paged scroll controller for a folder grid. Drag-hover callbacks toggle the grid's extruding
 * flag, and edge scroll requests also aim the grid's extrusion at the icons of the previous or
 * next page, wrapping when cycle scrolling is on. Scrolling is vertical only, because scrollBy
 * drops the x offset. drawPage draws the visible slice of the current page first, then any
 * registered views owned by this grid that were not already drawn. The extra view is the grid's
 * drag view, reused as an add button.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GridScrollController;

import java.util.ArrayList;
import java.util.List;

class FolderGridPage extends GridScrollController {

    final GLAppFolderBaseGridView gridView;
    
    FolderGridPage(GLAppFolderBaseGridView gridView,
            Context context, GLScrollableBaseGrid grid, int zOrder,
            boolean alwaysDrawnWithCache, boolean ignoreOverScroll) {
        super(context, grid, zOrder, alwaysDrawnWithCache, ignoreOverScroll);
        this.gridView = gridView;
    }

    /**
     * Every drag callback except onEdgeExit sets extruding; only leaving the edge clears it.
     */
    @Override
    public void onDragAnimationEnd() {
        gridView.extruding = true;
    }

    @Override
    public void showDropZones() {
        gridView.extruding = true;
    }

    @Override
    public void hideDropZones() {
        gridView.extruding = true;
    }

    @Override
    public void onEdgeEnter() {
        gridView.extruding = true;
    }

    @Override
    public void onEdgeExit() {
        gridView.extruding = false;
    }

    @Override
    public void scrollLeft() {
        super.scrollLeft();
        scrollToPreviousPage();
    }

    @Override
    public void scrollBy(int x, int y) {
        // The x offset is discarded, so only vertical movement reaches the base scroller.
        super.scrollBy(0, y);
    }

    @Override
    public void scrollRight() {
        super.scrollRight();
        scrollToNextPage();
    }

    @Override
    public void scrollUp() {
        super.scrollUp();
        scrollToPreviousPage();
    }

    @Override
    public void scrollDown() {
        super.scrollDown();
        scrollToNextPage();
    }

    /**
     * 设置前一页图标的挤压范围
     */
    private void scrollToPreviousPage() {
        // On the first page with no cycle scrolling there is no previous page to prepare, and the
        // extrusion is left unchanged.
        if (currentPage == 0 && !isCycleScroll()) {
            return;
        }

        // Wraps to the last page when cycling; for example, currentPage 0 with pageCount 3 gives
        // page 2.
        int nextPage = currentPage - 1;
        if (nextPage < 0) {
            nextPage = pageCount - 1;
        }
        // The values passed to getPageFirstIndex and getPageLastIndex are nextPage times rowCount
        // and that value plus rowCount minus 1; for example, page 2 with rowCount 4 gives 8 and
        // 11.
        final int startPage = nextPage * gridView.rowCount;
        final int stopPage = startPage + gridView.rowCount - 1;

        final int firstIndex = gridView.getPageFirstIndex(startPage);
        final int lastIndex = gridView.getPageLastIndex(stopPage);

        gridView.extrusion.setActive(true);
        gridView.extrusion.setRange(firstIndex, lastIndex);
    }

    /**
     * 设置后一页图标的挤压范围
     */
    private void scrollToNextPage() {
        if (currentPage == pageCount && !isCycleScroll()) {
            return;
        }

        // Moving past the last page wraps to 0; for example, currentPage 2 with pageCount 3 gives
        // page 0.
        int nextPage = currentPage + 1;
        if (nextPage >= pageCount) {
            nextPage = 0;
        }
        final int startPage = nextPage * gridView.rowCount;
        final int stopPage = startPage + gridView.rowCount - 1;

        final int firstIndex = gridView.getPageFirstIndex(startPage);
        final int lastIndex = gridView.getPageLastIndex(stopPage);

        gridView.extrusion.setActive(true);
        gridView.extrusion.setRange(firstIndex, lastIndex);
    }

    @Override
    public GLView createExtraView() {
        Drawable drawable = mContext.getResources().getDrawable(2130837929);
        GLIconView iconView = (GLIconView) gridView.getDragView();
        iconView.setNonNullIcon(drawable);
        // Clicks on the add button go to PageClickListener, which notifies the grid's listener and
        // loads the app list.
        iconView.setOnClickListener(new PageClickListener(this));
        return iconView;
    }

    @Override
    protected int getItemsPerPage() {
        return this.mGrid.getPageSize();
    }

    @Override
    public int getPageSpan(int pageIndex) {
        // Each page spans exactly one page, whatever its index.
        return 1;
    }

    @SuppressLint("WrongCall")
    @Override
    public void drawPage(GLCanvas canvas) {
        // drawingViews is reused on every frame, so it is emptied before views are collected
        // again.
        drawingViews.clear();
        long drawingTime = this.mGrid.getDrawingTime();

        final ArrayList<GLView> pageList = pages.get(currentPage);
        // Only the slice of the current page that the grid reports as visible is drawn in this
        // first pass.
        final List<GLView> childList = gridView.sliceVisible(pageList, gridView.columnCount, gridView.dropEnabled);

        // first, traversal the list of visible item
        if (childList != null && !childList.isEmpty()) {
            for (final GLView view : childList) {
                if (view.isVisible()) {
                    mGrid.drawChild(canvas, view, drawingTime);
                }
            }
        }

        // second, traversal the view registered in GLViewRegistry
        GLViewRegistry.collectViews(drawingViews);
        if (!drawingViews.isEmpty()) {
            for (final GLView view : drawingViews) {
                // Only registered views whose parent is this grid are drawn, and views already
                // drawn in the first pass are skipped so none is drawn twice.
                if (view != null && view.getGLParent() == mGrid) {
                    // Do not repeat drawing visible items
                    if (childList == null || !childList.contains(view)) {
                        mGrid.drawChild(canvas, view, drawingTime);
                    }
                }
            }
        }
    }

    @Override
    public int[] getVisibleRange(final int size, final int firstItem, final boolean includeDrag) {
            return gridView.computeRange(size, firstItem, includeDrag);
    }

}
