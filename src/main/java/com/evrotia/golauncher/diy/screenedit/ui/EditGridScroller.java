/*
 * Grid layout helper for the edit grid: it measures each child against a full page and passes page
 * changes on to the grid's edit indicator.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.view.View;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;

class EditGridScroller extends GridLayoutHelper {

    /**
     * The update posted from onPageChanged reaches the indicator through this grid.
     */
    final GLEditBaseGrid grid;
    
    EditGridScroller(GLEditBaseGrid grid, Context context, GLScrollableBaseGrid editLayout,
            int numColumns, boolean recycleChild, boolean autoFixupLayouts) {
        super(context, editLayout, numColumns, recycleChild, autoFixupLayouts);
        this.grid = grid;
    }
    
    @Override
    protected void measureChild(int pageWidth, int pageHeight, GLScrollableBaseGrid.LayoutParams lp,
            GLView v) {
        // Both specs start from the exact page size with zero padding, so the page's full width
        // and height are the limit for every child, and its layout params decide the rest.
        int childHeightSpec = GLViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY), 0, lp.height);
        int childWidthSpec = GLViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY), 0, lp.width);

        v.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (gridView != null) {
            // The indicator is updated in a posted runnable instead of inline, and the update is
            // skipped when there is no grid view to post to.
            gridView.post(new IndicatorUpdater(this, page, pageCount));
        }
    }
    
    /**
     * The scroll and fling callbacks are left empty; in this helper only page changes drive the
     * indicator.
     */
    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollChanged() {

    }

    @Override
    public void onScrollFinish() {

    }

    @Override
    public void onFlingStart() {

    }

    @Override
    public void onFlingIntercepted() {

    }
}
