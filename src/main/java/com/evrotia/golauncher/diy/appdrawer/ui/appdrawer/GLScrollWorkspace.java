/*
 * Lays out its children side by side as full-size horizontal pages and drives paging through a
 * PageScroller. The scroller draws the animation by calling back drawScreen or drawScreenWithAlpha
 * as the EffectorHost, and reports screen changes as the ScrollListener so currentScreen stays
 * current. onInterceptTouchEvent and onTouchEvent share one rule. Once a move passes touchSlop on
 * either axis and deltaY is at most TAN_45_DEG times deltaX, the state becomes scrolling and
 * events go to the scroller. While scrolling, intercept returns true, so children lose the rest of
 * the gesture.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.appdrawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.TrigConstants;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.ScrollListener;
import com.evrotia.golauncher.scroller.effector.ScrollEffector;
import com.evrotia.golauncher.scroller.effector.carousel.EffectorHost;

/**
 * Description: Scrollable Work Space
 *
 */
public class GLScrollWorkspace extends GLViewGroup implements EffectorHost, ScrollListener {
    /**
     * Can be replaced through setScroller. The setup done in the constructor is not applied again
     * to a replacement.
     */
    protected PageScroller scroller;
    /**
     * Start point of the current gesture, used to measure deltaX and deltaY.
     */
    protected float startX;
    protected float startY;
    protected float downX;
    protected float downY;
    /**
     * Absolute distance from the start point. It stops updating once dragging is set, so the angle
     * test uses the values from the moment slop was crossed.
     */
    protected float deltaX;
    protected float deltaY;
    /**
     * Set when movement passes touchSlop on either axis, and reset on each DOWN.
     */
    protected boolean dragging;
    protected int touchSlop;

    protected int touchState = TOUCH_STATE_REST;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Target of the last scrollToScreen call, or -1 once computeScroll finds the scroll is no
     * longer running.
     */
    protected int pendingScreen = -1;

    protected int currentScreen;

    public GLScrollWorkspace(Context context) {
        super(context);
        // Scroller settings: duration 450, cycle mode, no overshoot, scroll ratio 1 and edge ratio
        // 0, with a ScrollEffector built on the same scroller.
        scroller = new PageScroller(mContext, this);
        scroller.setDuration(450);
        scroller.setCycleMode(true);
        ScrollEffector effector = new ScrollEffector(scroller, 0, 2);
        scroller.setEffector(effector);
        scroller.setOvershootPercent(0);
        scroller.setScrollRatio(1f);
        scroller.setEdgeRatio(0f);

        // The platform's scaled touch slop in pixels, the threshold for counting a move as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void addChildView(GLView child) {
        addChildView(child, null);
    }

    /**
     * Children need to be added here and not with addView alone. The scroller's screen count is
     * refreshed after every add, and a null params gives MATCH_PARENT on both axes.
     */
    public void addChildView(GLView child, ViewGroup.LayoutParams params) {
        if (params == null) {
            addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(child, params);
        }
        scroller.setScreenCount(getChildCount());
        scroller.updateScreens();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // This holds the height mode. Width is left as super.onMeasure set it.
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY://  match_parent
                mMeasuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                break;
            case View.MeasureSpec.AT_MOST:// wrap_content
                // The running maximum starts from super.onMeasure's height, not zero. Example:
                // children of height 600 and 900 with an AT_MOST size of 800 give 900 clamped to
                // 800.
                for (int i = 0; i < this.getChildCount(); i++) {
                    final GLView child = getChildAt(i);
                    int targetHeight = child.getMeasuredHeight();
                    if (targetHeight > mMeasuredHeight) {
                        mMeasuredHeight = targetHeight;
                    }
                }
                int size = View.MeasureSpec.getSize(heightMeasureSpec);
                mMeasuredHeight = Math.min(mMeasuredHeight, size);
                break;
            // With no bound, the tallest child, or super's height if larger, is used unchanged.
            case View.MeasureSpec.UNSPECIFIED:
                for (int i = 0; i < this.getChildCount(); i++) {
                    final GLView child = getChildAt(i);
                    int targetHeight = child.getMeasuredHeight();
                    if (targetHeight > mMeasuredHeight) {
                        mMeasuredHeight = targetHeight;
                    }
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores l, t, r, b and padding. Each child starts where the previous one ends, so with
        // widths of 720, child 0 spans 0 to 720 and child 1 spans 720 to 1440. This startX is
        // local and hides the field.
        int childCount = getChildCount();
        int startX = 0;
        for (int i = 0; i < childCount; i++) {
            GLView view = getChildAt(i);
            view.layout(startX, 0, startX + view.getMeasuredWidth(), view.getMeasuredHeight());
            startX = view.getRight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // The scroller gets the new page size before the base class handles the change.
        scroller.setSize(w, h);
        super.onSizeChanged(w, h, ow, oh);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // While a scroll runs, the scroller draws the screens through the EffectorHost callbacks.
        // At rest only the current screen is drawn.
        if (!scroller.isFinished()) {
            scroller.onDraw(canvas);
        } else {
            GLView child = getChildAt(getCurrentScreen());
            if (child != null) {
                drawChild(canvas, child, getDrawingTime());
            }
        }
    }

    @Override
    public void computeScroll() {
        // When computeScrollOffset returns false, the scroll toward pendingScreen is treated as
        // done and the target is cleared.
        if (!scroller.computeScrollOffset()) {
            if (pendingScreen != -1) {
                pendingScreen = -1;
            }
        }
    }

    @Override
    public void drawScreen(GLCanvas canvas, int index) {
        GLView child = getChildAt(index);
        // Draws nothing at rest, because dispatchDraw draws the current child directly then.
        if (child != null && !scroller.isFinished()) {
            child.draw(canvas);
        }
    }

    @Override
    public void drawScreenWithAlpha(GLCanvas canvas, int index, int alpha) {
        GLView child = getChildAt(index);
        if (child != null && !scroller.isFinished()) {
            // The canvas alpha is saved and put back, so the alpha given for one screen does not
            // carry over to the next.
            int saveCount = canvas.getAlpha();
            canvas.setAlpha(alpha);
            child.draw(canvas);
            canvas.setAlpha(saveCount);
        }
    }

    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public GLView getScreenAt(int index) {
        // Returns null for any index outside 0 to childCount-1.
        if (index >= 0 && index < getChildCount()) {
            return getChildAt(index);
        }
        return null;
    }

    @Override
    public Rect getVisibleBounds() {
        // A new Rect on every call, in the view's own coordinates.
        Rect rect = new Rect();
        rect.set(0, 0, getWidth(), getHeight());
        return rect;
    }

    @Override
    public float getScale() {
        return 1f;
    }

    @Override
    public int getRightInset() {
        return getPaddingRight();
    }

    @Override
    public int getBottomInset() {
        return getPaddingBottom();
    }

    @Override
    public int getTopInset() {
        return 0;
    }

    @Override
    public int getLeftInset() {
        return 0;
    }

    @Override
    public PageScroller getScroller() {
        return scroller;
    }

    @Override
    public void setScroller(PageScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrollProgress(int screen, int progressOffset) {

    }

    /**
     * Subclasses that override this must call super, or currentScreen stops following the
     * scroller.
     */
    @Override
    public void onScreenChanged(int newScreen, int oldScreen) {
        currentScreen = newScreen;
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public int getEdgeOffset() {
        return 0;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Updates the field and the scroller together so drawing and touch use the same page.
     */
    public void setCurrentScreen(int screen) {
        currentScreen = screen;
        scroller.setCurrentScreen(screen);
    }

    public void scrollToScreen(int index, boolean immediate, int scrollType) {
        // Recorded before gotoScreen, so computeScroll can clear it once the scroll has finished.
        pendingScreen = index;
        scroller.gotoScreen(index, scrollType, immediate);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking drops the pointer-index bits, so each case matches its base action.
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN while the scroller is still moving starts in the scrolling state. That
                // gesture is intercepted at once and the scroller can catch the moving page.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                downX = ev.getX();
                downY = ev.getY();
                startX = downX;
                startY = downY;
                deltaX = 0;
                deltaY = 0;
                dragging = false;
                scroller.onTouchEvent(ev, actionMasked);
                break;

            case MotionEvent.ACTION_MOVE:
                // Example with touchSlop 16: a move of dx 20 and dy 10 sets dragging. A move of dx
                // 10 and dy 20 also sets dragging, but those frozen deltas then fail the angle
                // test for the rest of the gesture.
                if (touchState != TOUCH_STATE_SCROLLING) {
                    if (!dragging) {
                        deltaX = Math.abs(ev.getX() - startX);
                        deltaY = Math.abs(ev.getY() - startY);
                        dragging = deltaX > touchSlop || deltaY > touchSlop;
                    }

                    if (dragging && deltaY <= TrigConstants.TAN_45_DEG * deltaX) {
                        touchState = TOUCH_STATE_SCROLLING;
                        scroller.onTouchEvent(ev, actionMasked);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only the state is reset here. onTouchEvent is where the scroller hears about the
                // release.
                touchState = TOUCH_STATE_REST;
                break;

            default:
                break;
        }


        return touchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                downX = ev.getX();
                downY = ev.getY();
                startX = downX;
                startY = downY;
                deltaX = 0;
                deltaY = 0;
                dragging = false;
                scroller.onTouchEvent(ev, actionMasked);
                break;

            case MotionEvent.ACTION_MOVE:

                // Once scrolling, every move goes straight to the scroller with no further slop or
                // angle checks.
                if (touchState == TOUCH_STATE_SCROLLING) {
                    scroller.onTouchEvent(ev, actionMasked);
                    break;
                }

                if (!dragging) {
                    deltaX = Math.abs(ev.getX() - startX);
                    deltaY = Math.abs(ev.getY() - startY);
                    dragging = deltaX > touchSlop || deltaY > touchSlop;
                }

                if (dragging && deltaY <= TrigConstants.TAN_45_DEG * deltaX) {
                    touchState = TOUCH_STATE_SCROLLING;
                    scroller.onTouchEvent(ev, actionMasked);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The scroller is told about the release only for a real drag. A tap reaches it as
                // a DOWN only.
                if (touchState == TOUCH_STATE_SCROLLING) {
                    scroller.onTouchEvent(ev, actionMasked);
                }
                touchState = TOUCH_STATE_REST;
                break;

            default:
                break;
        }

        // Always true, so the view consumes a gesture even when it never becomes a drag.
        return true;
    }
}
