/*
 * Adapts the grid layout helper's scroll callbacks to a GLAppDrawerBaseGrid. Each scroll, fling,
 * resume or snap start marks the grid as scrolling, resets its icon loader and forwards the event
 * to the page listener if one is set, and a finished scroll clears the flag. The four directional
 * scroll methods act only mid-scroll, with no folder open and no icon load running, and then ask
 * the icon loader for the items of the neighbouring page. Edge events go to the edge listener when
 * one exists.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;

import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.diy.folder.FolderManager;

class AppDrawerPageScroller extends GridLayoutHelper {
    final GLAppDrawerBaseGrid grid;

    AppDrawerPageScroller(GLAppDrawerBaseGrid grid, Context context, GLScrollableBaseGrid rootView, int type, boolean absorb, boolean callback) {
        super(context, rootView, type, absorb, callback);
        this.grid = grid;
    }

    @Override
    public void onScrollStart() {
        // The flag set here gates scrollLeft and its siblings below; only onScrollFinish clears
        // it.
        grid.scrolling = true;
        grid.iconLoader.reset();
        if (grid.pageListener != null) {
            grid.pageListener.onScrollStart();
        }
    }

    @Override
    public void onFlingStart() {
        grid.scrolling = true;
        grid.iconLoader.reset();
        if (grid.pageListener != null) {
            grid.pageListener.onFlingStart();
        }
    }

    @Override
    public void onScrollResume() {
        grid.scrolling = true;
        grid.iconLoader.reset();
        if (grid.pageListener != null) {
            grid.pageListener.onScrollResume();
        }
    }

    @Override
    public void onSnapStart() {
        grid.scrolling = true;
        grid.iconLoader.reset();
        if (grid.pageListener != null) {
            grid.pageListener.onSnapStart();
        }
    }

    @Override
    public void onScrollFinish() {
        grid.scrolling = false;
        if (grid.pageListener != null) {
            grid.pageListener.onScrollFinish();
        }
    }

    @Override
    public void scrollLeft() {
        // Skipped when no scroll is in progress, a folder is open, or the icon loader is still
        // busy, so both the base scroll and the preload wait.
        if (!grid.scrolling
                || FolderManager.getInstance().isFolderOpen()
                || grid.iconLoader.isLoading()) {
            return;
        }
        super.scrollLeft();
        moveToPrevPage();
    }

    @Override
    public void scrollRight() {
        if (!grid.scrolling
                || FolderManager.getInstance().isFolderOpen()
                || grid.iconLoader.isLoading()) {
            return;
        }
        super.scrollRight();
        moveToNextPage();
    }

    @Override
    public void scrollUp() {
        if (!grid.scrolling
                || FolderManager.getInstance().isFolderOpen()
                || grid.iconLoader.isLoading()) {
            return;
        }
        super.scrollUp();
        moveToPrevPage();
    }

    @Override
    public void scrollDown() {
        if (!grid.scrolling
                || FolderManager.getInstance().isFolderOpen()
                || grid.iconLoader.isLoading()) {
            return;
        }
        super.scrollDown();
        moveToNextPage();
    }

    private void moveToPrevPage() {
        // Stops at the first page unless the helper wraps around; with wrapping, page 0 steps back
        // to the last page, e.g. 3 pages gives page 2.
        if ((currentPage == 0) && !isCircular()) {
            return;
        }

        int page = currentPage - 1;
        if (page < 0) {
            page = pageCount - 1;
        }
        // The page index is scaled by rowCount and spans rowCount consecutive values, e.g. page 2
        // with 5 rows gives 10 to 14, which the grid turns into the first and last item indices to
        // load.
        int first = page * grid.rowCount;
        int end = first + grid.rowCount - 1;
        int start = grid.getPageFirstIndex(first);
        int last = grid.getPageLastIndex(end);
        // Marking the loader busy before loadRange makes the directional guards reject further
        // calls until it reports it is no longer loading.
        grid.iconLoader.setLoading(true);
        grid.iconLoader.loadRange(start, last);
    }

    private void moveToNextPage() {
        // Mirror of moveToPrevPage: stops at the last page unless wrapping, where the page after
        // the last one is 0.
        if ((currentPage == pageCount - 1) && !isCircular()) {
            return;
        }

        int page = currentPage + 1;
        if (page >= pageCount) {
            page = 0;
        }
        int first = page * grid.rowCount;
        int end = first + grid.rowCount - 1;
        int start = grid.getPageFirstIndex(first);
        int last = grid.getPageLastIndex(end);
        grid.iconLoader.setLoading(true);
        grid.iconLoader.loadRange(start, last);
    }

    @Override
    public void onReachLeftEdge() {
        if (grid.edgeListener != null) {
            grid.edgeListener.showLeftEdge();
        }
    }

    @Override
    public void onReachRightEdge() {
        if (grid.edgeListener != null) {
            grid.edgeListener.showRightEdge();
        }
    }

    @Override
    public void onReleaseEdge() {
        if (grid.edgeListener != null) {
            grid.edgeListener.clearEdge();
        }
    }
}
