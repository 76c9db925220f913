// Stand-in for the com.go.gl engine (not available): a GL view holding children, with Android's measure, touch and draw rules.
package com.go.gl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Transformation3D;
import com.go.gl.graphics.GLCanvas;

import java.util.ArrayList;

public class GLViewGroup extends GLView implements GLViewParent {
    private final ArrayList<GLView> mChildren = new ArrayList<GLView>();
    private GLView mFocusedChild;
    private GLView mTouchTarget;
    private boolean mChildrenDrawingOrder;
    private boolean mClipChildren = true;
    private final Transformation3D mChildTransform = new Transformation3D();

    public GLViewGroup(Context context) {
        super(context);
    }

    public GLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- children ----

    public int getChildCount() {
        return mChildren.size();
    }

    public GLView getChildAt(int index) {
        return index < 0 || index >= mChildren.size() ? null : mChildren.get(index);
    }

    public int indexOfChild(GLView child) {
        return mChildren.indexOf(child);
    }

    public void addView(GLView child) {
        addView(child, -1);
    }

    public void addView(GLView child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        addView(child, index, params);
    }

    public void addView(GLView child, int width, int height) {
        LayoutParams params = generateDefaultLayoutParams();
        params.width = width;
        params.height = height;
        addView(child, -1, params);
    }

    public void addView(GLView child, LayoutParams params) {
        addView(child, -1, params);
    }

    public void addView(GLView child, int index, LayoutParams params) {
        requestLayout();
        invalidate();
        addViewInner(child, index, params, false);
    }

    protected boolean addViewInLayout(GLView child, int index, LayoutParams params) {
        return addViewInLayout(child, index, params, false);
    }

    protected boolean addViewInLayout(GLView child, int index, LayoutParams params, boolean preventRequestLayout) {
        addViewInner(child, index, params, preventRequestLayout);
        return true;
    }

    private void addViewInner(GLView child, int index, LayoutParams params, boolean preventRequestLayout) {
        if (child.mParent != null) {
            throw new IllegalStateException("The specified child already has a parent.");
        }
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        child.mLayoutParams = params;
        child.mLayoutRequested = true;
        mChildren.add(index < 0 || index > mChildren.size() ? mChildren.size() : index, child);
        child.mParent = this;
        if (mRootView != null) {
            child.dispatchAttachedToWindow(mRootView);
        }
        if (child.mFocused || child instanceof GLViewGroup && ((GLViewGroup) child).mFocusedChild != null) {
            childHasFocus(child);
        }
    }

    protected void attachViewToParent(GLView child, int index, LayoutParams params) {
        child.mLayoutParams = params;
        mChildren.add(index < 0 || index > mChildren.size() ? mChildren.size() : index, child);
        child.mParent = this;
    }

    public void detachViewFromParent(GLView child) {
        removeFromArray(indexOfChild(child), false);
    }

    protected void detachViewsFromParent(int start, int count) {
        for (int i = Math.min(mChildren.size(), start + count) - 1; i >= start; i--) {
            removeFromArray(i, false);
        }
    }

    protected void detachAllViewsFromParent() {
        detachViewsFromParent(0, mChildren.size());
    }

    /** Finishes removing a child that was detached from this group. */
    protected void removeDetachedView(GLView child, boolean animate) {
        if (child == mFocusedChild) {
            child.clearFocus();
        }
        if (child.mRootView != null) {
            child.dispatchDetachedFromWindow();
        }
    }

    public void removeView(GLView view) {
        int index = indexOfChild(view);
        if (index >= 0) {
            removeFromArray(index, true);
            requestLayout();
            invalidate();
        }
    }

    public void removeViewInLayout(GLView view) {
        int index = indexOfChild(view);
        if (index >= 0) {
            removeFromArray(index, true);
        }
    }

    public void removeViewAt(int index) {
        removeFromArray(index, true);
        requestLayout();
        invalidate();
    }

    public void removeViewsInLayout(int start, int count) {
        for (int i = Math.min(mChildren.size(), start + count) - 1; i >= start; i--) {
            removeFromArray(i, true);
        }
    }

    public void removeAllViews() {
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    public void removeAllViewsInLayout() {
        removeViewsInLayout(0, mChildren.size());
    }

    private void removeFromArray(int index, boolean detach) {
        if (index < 0 || index >= mChildren.size()) {
            return;
        }
        GLView child = mChildren.remove(index);
        if (child == mTouchTarget) {
            mTouchTarget = null;
        }
        if (detach) {
            if (child == mFocusedChild) {
                child.clearFocus();
                mFocusedChild = null;
            }
            if (child.mRootView != null) {
                child.dispatchDetachedFromWindow();
            }
        }
        child.mParent = null;
    }

    public void bringChildToFront(GLView child) {
        if (mChildren.remove(child)) {
            mChildren.add(child);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected GLView findViewTraversal(int id) {
        if (id == getId()) {
            return this;
        }
        for (int i = 0; i < mChildren.size(); i++) {
            GLView v = mChildren.get(i).findViewTraversal(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Override
    void dispatchAttachedToWindow(GLContentView root) {
        super.dispatchAttachedToWindow(root);
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).dispatchAttachedToWindow(root);
        }
    }

    @Override
    void dispatchDetachedFromWindow() {
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).dispatchDetachedFromWindow();
        }
        super.dispatchDetachedFromWindow();
    }

    @Override
    void dispatchVisibilityChanged(GLView changedView, int visibility) {
        super.dispatchVisibilityChanged(changedView, visibility);
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).dispatchVisibilityChanged(changedView, visibility);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
        for (int i = 0; i < mChildren.size(); i++) {
            GLView c = mChildren.get(i);
            if (c instanceof GLViewGroup) {
                ((GLViewGroup) c).dispatchConfigurationChanged(newConfig);
            } else {
                c.onConfigurationChanged(newConfig);
            }
        }
    }

    // ---- layout params ----

    protected boolean checkLayoutParams(LayoutParams p) {
        return p != null;
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p;
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    // ---- measure ----

    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < mChildren.size(); i++) {
            GLView child = mChildren.get(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    protected void measureChild(GLView child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, mPaddingLeft + mPaddingRight, lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec, mPaddingTop + mPaddingBottom, lp.height));
    }

    protected void measureChildWithMargins(GLView child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        LayoutParams lp = child.getLayoutParams();
        int mh = 0;
        int mv = 0;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            mh = m.leftMargin + m.rightMargin;
            mv = m.topMargin + m.bottomMargin;
        }
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, mPaddingLeft + mPaddingRight + mh + widthUsed, lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec, mPaddingTop + mPaddingBottom + mv + heightUsed, lp.height));
    }

    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        return ViewGroup.getChildMeasureSpec(spec, padding, childDimension);
    }

    static int margin(LayoutParams lp, int side) {
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
        return side == 0 ? m.leftMargin : side == 1 ? m.topMargin : side == 2 ? m.rightMargin : m.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // plain groups keep their children where they are, laid out at their measured size
        for (int i = 0; i < mChildren.size(); i++) {
            GLView c = mChildren.get(i);
            if (c.getVisibility() != GONE && c.isLayoutRequested()) {
                c.layout(c.mLeft, c.mTop, c.mLeft + c.getMeasuredWidth(), c.mTop + c.getMeasuredHeight());
            }
        }
    }

    static int measureSpecSize(int spec) {
        return MeasureSpec.getSize(spec);
    }

    // ---- draw ----

    public void setClipChildren(boolean clipChildren) {
        mClipChildren = clipChildren;
    }

    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        mChildrenDrawingOrder = enabled;
    }

    public boolean isChildrenDrawingOrderEnabled() {
        return mChildrenDrawingOrder;
    }

    protected int getChildDrawingOrder(int childCount, int i) {
        return i;
    }

    /**
     * Android's version also drops any pending disappearing-child animations; no such list exists
     * here, so only a redraw is requested.
     */
    public void clearDisappearingChildren() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        GLView[] children = mChildren.toArray(new GLView[mChildren.size()]);
        long drawingTime = getDrawingTime();
        for (int i = 0; i < children.length; i++) {
            GLView child = children[mChildrenDrawingOrder ? getChildDrawingOrder(children.length, i) : i];
            if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                drawChild(canvas, child, drawingTime);
            }
        }
    }

    /** Draws one child in its own coordinates, applying its running animation. */
    protected boolean drawChild(GLCanvas canvas, GLView child, long drawingTime) {
        child.computeScroll();
        int saveCount = canvas.save();
        canvas.translate(child.mLeft - child.mScrollX, child.mTop - child.mScrollY);
        if (mClipChildren) {
            canvas.clipRect(child.mScrollX, child.mScrollY, child.mScrollX + child.mWidth,
                    child.mScrollY + child.mHeight);
        }
        boolean more = false;
        Animation a = child.getAnimation();
        if (a != null) {
            if (!a.isInitialized()) {
                a.initialize(child.mWidth, child.mHeight, mWidth, mHeight);
            }
            mChildTransform.clear();
            more = a.getTransformation(drawingTime, mChildTransform);
            canvas.concat(mChildTransform.getMatrix(), 0);
            canvas.multiplyAlpha((int) (mChildTransform.getAlpha() * 255));
            if (more) {
                invalidate();
            } else if (!a.getFillAfter()) {
                child.onAnimationEndInFrame(a);
            }
        }
        if (child.getVisibility() == VISIBLE) {
            child.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
        return more;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // One touch target serves every pointer, with no splitting of multi-touch across children
        // and no requestDisallowInterceptTouchEvent flag, so onInterceptTouchEvent is asked on
        // each event; Android's ViewGroup splits pointers by default and lets children block
        // interception.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchTarget = null;
            if (!onInterceptTouchEvent(ev)) {
                float x = ev.getX() + mScrollX;
                float y = ev.getY() + mScrollY;
                // Hit testing walks children from last added to first using their unrotated
                // bounds, ignoring getChildDrawingOrder and any child transform; Android's
                // ViewGroup orders candidates by drawing order and maps the point through each
                // child's matrix.
                for (int i = mChildren.size() - 1; i >= 0; i--) {
                    GLView child = mChildren.get(i);
                    if (child.getVisibility() == VISIBLE && x >= child.mLeft && x < child.mRight
                            && y >= child.mTop && y < child.mBottom
                            && dispatchToChild(child, ev)) {
                        mTouchTarget = child;
                        return true;
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        GLView target = mTouchTarget;
        if (target != null) {
            if (onInterceptTouchEvent(ev)) {
                mTouchTarget = null;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                dispatchToChild(target, cancel);
                cancel.recycle();
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchTarget = null;
            }
            return dispatchToChild(target, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean dispatchToChild(GLView child, MotionEvent ev) {
        float dx = mScrollX - child.mLeft;
        float dy = mScrollY - child.mTop;
        ev.offsetLocation(dx, dy);
        boolean handled = child.dispatchTouchEvent(ev);
        ev.offsetLocation(-dx, -dy);
        return handled;
    }

    /** Whether (x, y) in this group's coordinates falls in the child; outPoint gets the child-local point. */
    protected boolean isTransformedTouchPointInView(float x, float y, GLView child, PointF outLocalPoint) {
        // Only scroll and child position are applied; Android's version also maps the point
        // through the inverse of the child's matrix.
        float lx = x + mScrollX - child.mLeft;
        float ly = y + mScrollY - child.mTop;
        if (outLocalPoint != null) {
            outLocalPoint.set(lx, ly);
        }
        return lx >= 0 && ly >= 0 && lx < child.mWidth && ly < child.mHeight;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).cancelLongPress();
        }
    }

    // ---- focus ----

    void childHasFocus(GLView child) {
        mFocusedChild = child;
        if (getGLParent() instanceof GLViewGroup) {
            ((GLViewGroup) getGLParent()).childHasFocus(child != null ? this : null);
        }
    }

    public GLView getFocusedChild() {
        return mFocusedChild;
    }

    @Override
    public boolean hasFocus() {
        return isFocused() || mFocusedChild != null;
    }

    @Override
    public boolean hasFocusable() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        if (isFocusable()) {
            return true;
        }
        for (int i = 0; i < mChildren.size(); i++) {
            if (mChildren.get(i).hasFocusable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    GLView findFocus() {
        if (isFocused()) {
            return this;
        }
        return mFocusedChild != null ? mFocusedChild.findFocus() : null;
    }

    @Override
    boolean requestFocusInner() {
        if (super.requestFocusInner()) {
            return true;
        }
        // There is no descendantFocusability setting: the group always tries itself before its
        // children, as with Android's default FOCUS_BEFORE_DESCENDANTS, and can never block its
        // descendants or put them first.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        for (int i = 0; i < mChildren.size(); i++) {
            if (mChildren.get(i).requestFocusInner()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearFocus() {
        if (mFocusedChild != null) {
            mFocusedChild.clearFocus();
        }
        super.clearFocus();
    }

    // ---- cleanup ----

    @Override
    protected void doCleanup() {
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).cleanup();
        }
        super.doCleanup();
    }
}
