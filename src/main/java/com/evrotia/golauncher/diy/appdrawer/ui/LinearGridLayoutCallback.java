/*
 * Layout helper for a linear scrollable grid; it measures every child at an exact size and drives
 * the edge feedback of the owning grid. Reaching the left or right edge sets overlayAlpha to 0,
 * places overlayDrawable as a square whose side is twice the grid height, centred half the padding
 * in from that edge, and turns the overlay on. Releasing the edge turns the overlay off, empties
 * its bounds and schedules the extra scroller's delayed open. Each scroll change also updates the
 * grid's arrows.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.view.View;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid.LayoutParams;

class LinearGridLayoutCallback extends GridLayoutHelper {

    final GLLinearScrollableGridView gridView;

    LinearGridLayoutCallback(GLLinearScrollableGridView gridView, Context context, GLScrollableBaseGrid grid, int orientation, boolean circular, boolean callback) {
        super(context, grid, orientation, circular, callback);
        this.gridView = gridView;
    }

    @Override
    protected void measureChild(int i, int j, LayoutParams layoutparams, GLView glview) {
        // Both sizes become EXACTLY specs, so the child is measured at exactly width i and height
        // j as the helper passes them.
        j = View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.EXACTLY);
        i = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.EXACTLY);
        glview.measure(i, j);
    }

    @Override
    public void onReachLeftEdge() {
        gridView.overlayAlpha = 0;
        // Example with paddingLeft 40 and mHeight 100: the centre is (20, 50), and the bounds are
        // (-80, -50, 120, 150), a 200-pixel square around it.
        int max = getPaddingLeft() / 2;
        int height = gridView.mHeight / 2;
        max -= gridView.mHeight;
        height -= gridView.mHeight;
        gridView.overlayDrawable.setBounds(max, height, max + gridView.mHeight * 2, height + gridView.mHeight * 2);
        gridView.overlayEnabled = true;
        // extraScroller may be null. The left edge only cancels the open message, while the right
        // edge clears all delayed messages.
        if (gridView.extraScroller != null) {
            gridView.extraScroller.cancelOpenMessage();
        }
    }

    @Override
    public void onReachRightEdge() {
        gridView.overlayAlpha = 0;
        // Mirrors the left case from the right side. For example, mWidth 720, right padding 40 and
        // mHeight 100 give a centre x of 700 and bounds (600, -50, 800, 150).
        int i = gridView.mWidth - getRightPadding() / 2;
        int j = gridView.mHeight / 2;
        i -= gridView.mHeight;
        j -= gridView.mHeight;
        gridView.overlayDrawable.setBounds(i, j, i + gridView.mHeight * 2, j + gridView.mHeight * 2);
        gridView.overlayEnabled = true;
        if (gridView.extraScroller != null) {
            gridView.extraScroller.clearDelayedMessages();
        }
    }

    @Override
    public void onLeaveLeftEdge() {
    }

    @Override
    public void onLeaveRightEdge() {
    }

    @Override
    public void onReleaseEdge() {
        gridView.overlayEnabled = false;
        // Empty bounds go with the disabled flag, and the next edge sets fresh bounds before it
        // enables the overlay again.
        gridView.overlayDrawable.setBounds(0, 0, 0, 0);
        if (gridView.extraScroller != null) {
            gridView.extraScroller.scheduleDelayedOpen();
        }
    }

    @Override
    public void onScrollChanged(int i, int j) {
        // The base scroll handling runs first, then the arrows are updated for the new position.
        super.onScrollChanged(i, j);
        gridView.updateArrows();
    }
}
