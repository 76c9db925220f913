/*
 * Paged, scrollable grid base that draws page arrows, an optional empty-state text and a fading
 * overlay over its content. Landscape or horizontalLayout selects left and right arrows with
 * helper orientation 0, otherwise top and bottom arrows with orientation 1. onLayout places the
 * arrows and recomputes which ones apply, dispatchDraw paints those, and onTouchEvent turns a
 * press on one into a page change. That change sets pageTurning, which swallows touches until
 * runPendingAction clears it; while the empty view is shown, touches are refused and it replaces
 * the grid content.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid.LayoutParams;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.common.ui.gl.GridScroller;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.common.IconDrawableCache;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.DrawableLoader;
import com.evrotia.golauncher.utils.ScreenMetrics;

public abstract class GLLinearScrollableGridView extends GLScrollableBaseGrid {
    /**
     * Forces the left and right arrow layout even in portrait; it is read on each layout, recycle,
     * touch and draw.
     */
    protected boolean horizontalLayout;

    protected ShadowTextView emptyView;
    /**
     * When true, onTouchEvent returns false and dispatchDraw paints emptyView in place of the
     * children, though arrows and overlay are still drawn.
     */
    protected boolean emptyViewShown;

    private GLDrawable rightArrow;
    private GLDrawable topArrow;
    private GLDrawable bottomArrow;
    private GLDrawable leftArrow;
    private boolean canGoNext;
    private boolean canGoPrev;

    GLDrawable overlayDrawable;
    /**
     * Climbs by 25 on each drawn frame while overlayEnabled, capped at 255; from 0 it reaches 255
     * on the 11th frame (250, then 275 clamped).
     */
    int overlayAlpha;
    protected boolean overlayEnabled;

    /**
     * True from an arrow press until runPendingAction; while true every touch event is consumed
     * without reaching the base grid.
     */
    protected boolean pageTurning;

    protected GridScroller extraScroller;

    public GLLinearScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLLinearScrollableGridView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by both constructors; onRecycle comes last because it creates the scroll helper, when
     * none exists, that updateArrows and onTouchEvent rely on.
     */
    private void init() {
        rightArrow = createRightArrow();
        topArrow = createTopArrow();
        leftArrow = createLeftArrow();
        bottomArrow = createBottomArrow();
        overlayDrawable = DrawableLoader
                .toGLDrawable(IconDrawableCache.getInstance().getDrawable(8));
        createEmptyView();
        onEditModeChanged(false);
        onRecycle();
    }

    /**
     * Subclasses may override these factories; a null arrow is skipped by layout, touch handling
     * and drawing alike.
     */
    protected GLDrawable createRightArrow() {
        return DrawableLoader.toGLDrawable(IconDrawableCache.getInstance()
                .getDrawable(4));
    }

    protected GLDrawable createTopArrow() {
        return DrawableLoader.toGLDrawable(IconDrawableCache.getInstance()
                .getDrawable(5));
    }

    protected GLDrawable createLeftArrow() {
        return DrawableLoader.toGLDrawable(IconDrawableCache.getInstance()
                .getDrawable(6));
    }

    protected GLDrawable createBottomArrow() {
        return DrawableLoader.toGLDrawable(IconDrawableCache.getInstance()
                .getDrawable(7));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            onEditModeChanged(false);
            onRecycle();

            final int w = r - l;
            final int h = b - t;

            if (DeviceUtils.isLandscape() || horizontalLayout) {
                // Side arrows sit inset 4 dp from the left and right edges, centred vertically;
                // e.g. w 720, h 400, a 30x60 arrow and a 6 px inset give a right arrow at 684,170
                // to 714,230.
                final int padding = ScreenMetrics.dipToPx(4.0F);
                if (rightArrow != null) {
                    rightArrow.setBounds(w - rightArrow.getIntrinsicWidth() - padding,
                            (h - rightArrow.getIntrinsicHeight()) / 2,
                            w - padding,
                            (h - rightArrow.getIntrinsicHeight()) / 2 + rightArrow.getIntrinsicHeight());
                }
                if (leftArrow != null) {
                    leftArrow.setBounds(
                            padding,
                            (h - leftArrow.getIntrinsicHeight()) / 2,
                            leftArrow.getIntrinsicWidth() + padding,
                            (h - leftArrow.getIntrinsicHeight()) / 2
                                    + leftArrow.getIntrinsicHeight());
                }
            } else {
                // In this branch topArrow is anchored 2 dp above the bottom edge and bottomArrow 2
                // dp below the top edge, both centred horizontally.
                final int padding = ScreenMetrics.dipToPx(2.0F);
                if (topArrow != null) {
                    topArrow.setBounds(
                            (w - topArrow.getIntrinsicWidth()) / 2,
                            h - topArrow.getIntrinsicHeight() - padding,
                            (w - topArrow.getIntrinsicWidth()) / 2
                                    + topArrow.getIntrinsicWidth(),
                            h - padding);
                }
                if (bottomArrow != null) {
                    bottomArrow.setBounds(
                            (w - bottomArrow.getIntrinsicWidth()) / 2,
                            padding,
                            (w - bottomArrow.getIntrinsicWidth()) / 2
                                    + bottomArrow.getIntrinsicWidth(),
                            bottomArrow.getIntrinsicHeight() + padding);
                }
            }
        }

        super.onLayout(changed, l, t, r, b);
        // Done after the base layout: the empty view is measured exactly to mWidth by mHeight and
        // placed over the whole view.
        if (emptyViewShown) {
            emptyView.measure(View.MeasureSpec
                    .makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mHeight,
                            View.MeasureSpec.EXACTLY));
            emptyView.layout(0, 0, r - l, b - t);
        }

        // Runs after the base layout so it reads the page count and current page after that layout
        // has run.
        updateArrows();
    }

    @Override
    protected void onRecycle() {
        // The helper is built once; later calls only re-apply the orientation, 0 for horizontal
        // paging and 1 for vertical.
        if (scrollController == null) {
            scrollController = new LinearGridLayoutCallback(this, mContext, this, 0,
                    false, true);
        }
        ((GridLayoutHelper) scrollController)
                .setOrientation(DeviceUtils.isLandscape() || horizontalLayout ? 0
                        : 1);
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (emptyViewShown) {
            return false;
        } else {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (scrollController instanceof GridLayoutHelper) {
                        GridLayoutHelper c = (GridLayoutHelper) scrollController;
                        // Only ACTION_DOWN is tested, and only along the paging axis: in landscape
                        // any x at or past the right arrow's left edge counts, e.g. with that edge
                        // at 684 a press at x 700, y 10 turns the page; the right arrow is checked
                        // before the left.
                        if (DeviceUtils.isLandscape() || horizontalLayout) {
                            if (rightArrow != null
                                    && c.isFinished()
                                    && canGoNext
                                    && x >= rightArrow.getBounds().left) {
                                // Requesting the adjacent page with animation and returning true
                                // consumes the press; pageTurning then keeps consuming the
                                // gesture.
                                int currPage = c.getCurrentPage() + 1;
                                c.gotoPage(currPage, true);
                                pageTurning = true;
                                return true;
                            } else if (leftArrow != null
                                    && c.isFinished()
                                    && canGoPrev
                                    && x <= leftArrow.getBounds().right) {
                                int currPage = c.getCurrentPage() - 1;
                                c.gotoPage(currPage, true);
                                pageTurning = true;
                                return true;
                            }
                        } else {
                            // In portrait the arrows are hit by y: at or below the top of
                            // topArrow, which sits at the bottom edge, goes forward; at or above
                            // the bottom of bottomArrow goes back.
                            if (topArrow != null
                                    && c.isFinished()
                                    && canGoNext
                                    && y >= topArrow.getBounds().top) {
                                int currPage = c.getCurrentPage() + 1;
                                c.gotoPage(currPage, true);
                                pageTurning = true;
                                return true;
                            } else if (bottomArrow != null
                                    && c.isFinished()
                                    && canGoPrev
                                    && y <= bottomArrow.getBounds().bottom) {
                                int currPage = c.getCurrentPage() - 1;
                                c.gotoPage(currPage, true);
                                pageTurning = true;
                                return true;
                            }
                        }
                    }
            }
            // Short-circuit: while a page turn is pending the base grid never sees the event.
            return pageTurning || super.onTouchEvent(event);
        }
    }

    @Override
    protected void runPendingAction() {
        // Clearing the flag is what lets touches reach the base grid again after an arrow page
        // turn.
        pageTurning = false;
    }

    void updateArrows() {
        // Casts without checking, so scrollController must be a GridLayoutHelper; with 3 pages,
        // page 0 enables only next, page 2 only previous, page 1 both, and one page or fewer
        // enables none.
        final int count = ((GridLayoutHelper) scrollController).getPageCount();
        final int currPage = ((GridLayoutHelper) scrollController).getCurrentPage();
        if (count > 1) {
            if (currPage == 0) {
                canGoNext = true;
                canGoPrev = false;
            } else if (currPage == count - 1) {
                canGoNext = false;
                canGoPrev = true;
            } else {
                canGoNext = true;
                canGoPrev = true;
            }
        } else {
            canGoNext = false;
            canGoPrev = false;
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        if (!emptyViewShown) {
            super.dispatchDraw(canvas);
        } else {
            emptyView.draw(canvas);
        }
        // Arrow bounds are view-local, so shifting the canvas by the scroll offset keeps them
        // fixed on screen while the pages move under them.
        if (DeviceUtils.isLandscape() || horizontalLayout) {
            canvas.translate(getScrollX(), 0);
            if (canGoNext && rightArrow != null) {
                rightArrow.draw(canvas);
            }
            if (canGoPrev && leftArrow != null) {
                leftArrow.draw(canvas);
            }
        } else {
            canvas.translate(0, getScrollY());
            if (canGoNext && topArrow != null) {
                topArrow.draw(canvas);
            }
            if (canGoPrev && bottomArrow != null) {
                bottomArrow.draw(canvas);
            }
        }

        // The fade advances only when a frame is drawn, since nothing here requests one.
        if (overlayEnabled) {
            overlayAlpha += 25;
            if (overlayAlpha > 255) {
                overlayAlpha = 255;
            }
            overlayDrawable.setAlpha(overlayAlpha);
            overlayDrawable.draw(canvas);
        }
    }

    /**
     * Takes effect at once for touch and drawing, but arrow bounds and scroll orientation follow
     * only after onRecycle or a changed layout.
     */
    public void setHorizontalLayout(boolean horizontal) {
        this.horizontalLayout = horizontal;
    }

    /**
     * Builds a full-size, centred, single-line text view at size 15 with no text; subclasses may
     * override it.
     */
    protected void createEmptyView() {
        emptyView = new ShadowTextView(mContext);
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setText(null);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setSingleLine();
        emptyView.setTextSize(15);
    }

}
