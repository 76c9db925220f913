// Stand-in for the com.go.gl engine (not available): a view of the GL tree, laid out and drawn like an Android View.
package com.go.gl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Transformation3D;
import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;

/**
 * Keeps the state of one node in a tree of GL-drawn views: bounds, padding, scroll, visibility,
 * focus, press state, tags, a background drawable, an animation and a drawing cache. measure runs
 * onMeasure only when a layout was requested or either spec changed; layout then stores the
 * bounds, calls onSizeChanged and onLayout, and clears the request flag. requestLayout passes the
 * request to the parent, or, for the root view's content view, asks for a new frame. Touch events
 * reach an enabled touch listener first, then onTouchEvent, which posts a long-press runnable on a
 * handler on the main looper shared by all views and clicks on release if no long press ran.
 * invalidate asks the attached root view for a frame, and draw paints the background, then onDraw,
 * then dispatchDraw; in this stub getDrawingCache returns a blank bitmap of the scaled size, and
 * buildDrawingCache, setHasPixelOverlayed and setDrawingCacheDepthBuffer have empty bodies.
 */
public class GLView implements Drawable.Callback {
    public static final int VISIBLE = View.VISIBLE;
    public static final int INVISIBLE = View.INVISIBLE;
    public static final int GONE = View.GONE;
    public static final int NO_ID = View.NO_ID;

    // sorted android attribute ids read by every view
    private static final int[] ATTRS = {android.R.attr.id, android.R.attr.background, android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
            android.R.attr.paddingBottom, android.R.attr.visibility};

    static Handler sHandler;

    public Context mContext;
    public int mWidth;
    public int mHeight;
    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;
    protected int mMeasuredWidth;
    protected int mMeasuredHeight;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected int mScrollX;
    protected int mScrollY;
    protected ViewGroup.LayoutParams mLayoutParams;

    GLViewParent mParent;
    GLContentView mRootView;
    private int mId = NO_ID;
    private Object mTag;
    private SparseArray<Object> mKeyedTags;
    private int mVisibility = VISIBLE;
    private boolean mEnabled = true;
    private boolean mClickable;
    private boolean mLongClickable;
    private boolean mFocusable;
    boolean mFocused;
    private boolean mPressed;
    private boolean mSelected;
    private boolean mHapticEnabled = true;
    private boolean mHasPerformedLongPress;
    private boolean mDrawingCacheEnabled;
    private boolean mCleanuped;
    boolean mLayoutRequested = true;
    private int mOldWidthSpec = Integer.MIN_VALUE;
    private int mOldHeightSpec = Integer.MIN_VALUE;
    private int mAttachCount;
    private long mDrawingTime;
    private int mAlpha = 255;
    private Drawable mBackground;
    private final Rect mBackgroundStretch = new Rect();
    private Animation mAnimation;
    private Runnable mPendingLongPress;
    private BitmapGLDrawable mDrawingCache;
    private float mCacheScaleX = 1;
    private float mCacheScaleY = 1;
    private Transformation3D mDrawingCacheTransform;
    private Point mDrawingCacheAnchor;

    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    private OnTouchListener mOnTouchListener;
    private OnFocusChangeListener mOnFocusChangeListener;

    public GLView(Context context) {
        mContext = context;
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
    }

    public GLView(Context context, android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLView(Context context, android.util.AttributeSet attrs, int defStyle) {
        this(context);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
        mId = a.getResourceId(0, NO_ID);
        Drawable bg = a.getDrawable(1);
        if (bg != null) {
            setBackgroundDrawable(bg);
        }
        int p = a.getDimensionPixelSize(2, -1);
        if (p >= 0) {
            mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = p;
        }
        mPaddingLeft = a.getDimensionPixelSize(3, mPaddingLeft);
        mPaddingTop = a.getDimensionPixelSize(4, mPaddingTop);
        mPaddingRight = a.getDimensionPixelSize(5, mPaddingRight);
        mPaddingBottom = a.getDimensionPixelSize(6, mPaddingBottom);
        int v = a.getInt(7, 0);
        mVisibility = v == 1 ? INVISIBLE : v == 2 ? GONE : VISIBLE;
        a.recycle();
    }

    public interface OnClickListener {
        void onClick(GLView v);
    }

    public interface OnLongClickListener {
        boolean onLongClick(GLView v);
    }

    public interface OnTouchListener {
        boolean onTouch(GLView v, MotionEvent event);
    }

    public interface OnFocusChangeListener {
        void onFocusChange(GLView v, boolean hasFocus);
    }

    // ---- tree ----

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public final GLViewParent getGLParent() {
        return mParent;
    }

    public GLContentView getGLRootView() {
        return mRootView;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void clearTags() {
        mKeyedTags = null;
    }

    public Object getTag(int key) {
        return mKeyedTags == null ? null : mKeyedTags.get(key);
    }

    public void setTag(int key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<Object>();
        }
        mKeyedTags.put(key, tag);
    }

    public final GLView findViewById(int id) {
        return id == NO_ID ? null : findViewTraversal(id);
    }

    protected GLView findViewTraversal(int id) {
        return id == mId ? this : null;
    }

    void dispatchAttachedToWindow(GLContentView root) {
        mRootView = root;
        mAttachCount++;
        onAttachedToWindow();
    }

    void dispatchDetachedFromWindow() {
        onDetachedFromWindow();
        mRootView = null;
    }

    protected void onAttachedToWindow() {
    }

    protected void onDetachedFromWindow() {
        removeCallbacks(mPendingLongPress);
    }

    public int getWindowAttachCount() {
        return mAttachCount;
    }

    public IBinder getWindowToken() {
        return mRootView == null ? null : mRootView.getWindowToken();
    }

    public boolean hasWindowFocus() {
        return mRootView != null && mRootView.hasWindowFocus();
    }

    protected void onFinishInflate() {
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    // ---- measure and layout ----

    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLayoutRequested || widthMeasureSpec != mOldWidthSpec || heightMeasureSpec != mOldHeightSpec) {
            onMeasure(widthMeasureSpec, heightMeasureSpec);
            mOldWidthSpec = widthMeasureSpec;
            mOldHeightSpec = heightMeasureSpec;
            mLayoutRequested = true;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    protected int getSuggestedMinimumWidth() {
        return mBackground == null ? 0 : Math.max(0, mBackground.getIntrinsicWidth());
    }

    protected int getSuggestedMinimumHeight() {
        return mBackground == null ? 0 : Math.max(0, mBackground.getIntrinsicHeight());
    }

    public static int getDefaultSize(int size, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        return mode == View.MeasureSpec.UNSPECIFIED ? size : View.MeasureSpec.getSize(measureSpec);
    }

    public static int resolveSize(int size, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(size, specSize);
        }
        return mode == View.MeasureSpec.EXACTLY ? specSize : size;
    }

    protected final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        mMeasuredWidth = measuredWidth;
        mMeasuredHeight = measuredHeight;
    }

    public final int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public final int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    public void layout(int l, int t, int r, int b) {
        boolean changed = l != mLeft || t != mTop || r != mRight || b != mBottom;
        int oldW = mWidth;
        int oldH = mHeight;
        mLeft = l;
        mTop = t;
        mRight = r;
        mBottom = b;
        mWidth = r - l;
        mHeight = b - t;
        if (oldW != mWidth || oldH != mHeight) {
            onSizeChanged(mWidth, mHeight, oldW, oldH);
            if (mBackground != null) {
                applyBackgroundBounds();
            }
        }
        if (changed || mLayoutRequested) {
            onLayout(changed, l, t, r, b);
            mLayoutRequested = false;
        }
        if (changed) {
            invalidate();
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void requestLayout() {
        mLayoutRequested = true;
        if (mParent != null) {
            mParent.requestLayout();
        } else if (mRootView != null && mRootView.getContentGLView() == this) {
            mRootView.requestFrame();
        }
    }

    public boolean isLayoutRequested() {
        return mLayoutRequested;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        requestLayout();
    }

    public final int getWidth() {
        return mWidth;
    }

    public final int getHeight() {
        return mHeight;
    }

    public final int getLeft() {
        return mLeft;
    }

    public final int getTop() {
        return mTop;
    }

    public final int getRight() {
        return mRight;
    }

    public final int getBottom() {
        return mBottom;
    }

    public void offsetLeftAndRight(int offset) {
        mLeft += offset;
        mRight += offset;
        invalidate();
    }

    public void offsetTopAndBottom(int offset) {
        mTop += offset;
        mBottom += offset;
        invalidate();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        requestLayout();
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public final int getScrollX() {
        return mScrollX;
    }

    public final int getScrollY() {
        return mScrollY;
    }

    public void scrollTo(int x, int y) {
        if (x != mScrollX || y != mScrollY) {
            int oldX = mScrollX;
            int oldY = mScrollY;
            mScrollX = x;
            mScrollY = y;
            onScrollChanged(x, y, oldX, oldY);
            invalidate();
        }
    }

    public void scrollBy(int x, int y) {
        scrollTo(mScrollX + x, mScrollY + y);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void computeScroll() {
    }

    public void getHitRect(Rect outRect) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }

    public boolean getLocalVisibleRect(Rect r) {
        r.set(0, 0, mWidth, mHeight);
        return mWidth > 0 && mHeight > 0;
    }

    public boolean getGlobalVisibleRect(Rect r) {
        int[] loc = new int[2];
        getLocationUnderStatusBar(loc);
        r.set(loc[0], loc[1], loc[0] + mWidth, loc[1] + mHeight);
        return isShown() && mWidth > 0 && mHeight > 0;
    }

    /** Position of this view in the coordinates of its GLContentView. */
    public void getLocationUnderStatusBar(int[] location) {
        int x = mLeft;
        int y = mTop;
        GLViewParent p = mParent;
        while (p instanceof GLView) {
            GLView v = (GLView) p;
            x += v.mLeft - v.mScrollX;
            y += v.mTop - v.mScrollY;
            p = v.mParent;
        }
        location[0] = x;
        location[1] = y;
    }

    public void getLocationOnScreen(int[] location) {
        getLocationUnderStatusBar(location);
        if (mRootView != null) {
            int[] r = new int[2];
            mRootView.getLocationOnScreen(r);
            location[0] += r[0];
            location[1] += r[1];
        }
    }

    // ---- visibility and state ----

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        if (visibility == mVisibility) {
            return;
        }
        int old = mVisibility;
        mVisibility = visibility;
        if (visibility != VISIBLE) {
            if (mFocused || this instanceof GLViewGroup && ((GLViewGroup) this).getFocusedChild() != null) {
                clearFocus();
            }
            cancelLongPress();
        }
        if (old == GONE || visibility == GONE) {
            requestLayout();
        }
        dispatchVisibilityChanged(this, visibility);
        if (mParent instanceof GLView) {
            ((GLView) mParent).invalidate();
        }
        invalidate();
    }

    void dispatchVisibilityChanged(GLView changedView, int visibility) {
        onVisibilityChanged(changedView, visibility);
    }

    protected void onVisibilityChanged(GLView changedView, int visibility) {
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public boolean isVisible() {
        return mVisibility == VISIBLE;
    }

    public boolean isShown() {
        GLView v = this;
        while (v.mVisibility == VISIBLE) {
            GLViewParent p = v.mParent;
            if (p == null) {
                return v.mRootView != null;
            }
            if (!(p instanceof GLView)) {
                return true;
            }
            v = (GLView) p;
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        invalidate();
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setLongClickable(boolean longClickable) {
        mLongClickable = longClickable;
    }

    public boolean isLongClickable() {
        return mLongClickable;
    }

    public void setPressed(boolean pressed) {
        if (mPressed != pressed) {
            mPressed = pressed;
            refreshDrawableState();
        }
    }

    public boolean isPressed() {
        return mPressed;
    }

    public void setSelected(boolean selected) {
        if (mSelected != selected) {
            mSelected = selected;
            refreshDrawableState();
        }
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void refreshDrawableState() {
        if (mBackground != null && mBackground.isStateful()) {
            mBackground.setState(getDrawableState());
        }
        invalidate();
    }

    protected int[] getDrawableState() {
        int n = 0;
        int[] s = new int[4];
        if (mPressed) {
            s[n++] = android.R.attr.state_pressed;
        }
        if (mSelected) {
            s[n++] = android.R.attr.state_selected;
        }
        if (mFocused) {
            s[n++] = android.R.attr.state_focused;
        }
        if (mEnabled) {
            s[n++] = android.R.attr.state_enabled;
        }
        return java.util.Arrays.copyOf(s, n);
    }

    public void setHapticFeedbackEnabled(boolean enabled) {
        mHapticEnabled = enabled;
    }

    public boolean performHapticFeedback(int feedbackConstant) {
        return mHapticEnabled && mRootView != null && mRootView.performHapticFeedback(feedbackConstant);
    }

    // ---- focus ----

    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
        if (!focusable && mFocused) {
            clearFocus();
        }
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    public boolean hasFocusable() {
        return mVisibility == VISIBLE && mFocusable;
    }

    public boolean isFocused() {
        return mFocused;
    }

    public boolean hasFocus() {
        return mFocused;
    }

    public final boolean requestFocus() {
        return requestFocusInner();
    }

    boolean requestFocusInner() {
        if (!mFocusable || mVisibility != VISIBLE) {
            return false;
        }
        if (!mFocused) {
            GLView root = this;
            while (root.mParent instanceof GLView) {
                root = (GLView) root.mParent;
            }
            GLView old = root.findFocus();
            if (old != null && old != this) {
                old.clearFocus();
            }
            mFocused = true;
            if (mParent instanceof GLViewGroup) {
                ((GLViewGroup) mParent).childHasFocus(this);
            }
            onFocusChanged(true);
        }
        if (mRootView != null) {
            // the GL surface holds the window's focus, so that the keys typed reach this view
            mRootView.requestFocus();
        }
        return true;
    }

    GLView findFocus() {
        return mFocused ? this : null;
    }

    public void clearFocus() {
        if (mFocused) {
            mFocused = false;
            if (mParent instanceof GLViewGroup) {
                ((GLViewGroup) mParent).childHasFocus(null);
            }
            onFocusChanged(false);
        }
    }

    void onFocusChanged(boolean gainFocus) {
        refreshDrawableState();
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(this, gainFocus);
        }
    }

    // ---- listeners and events ----

    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
        mClickable = true;
    }

    public void setOnLongClickListener(OnLongClickListener l) {
        mOnLongClickListener = l;
        mLongClickable = true;
    }

    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    public boolean performClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
            return true;
        }
        return false;
    }

    public boolean performLongClick() {
        boolean handled = mOnLongClickListener != null && mOnLongClickListener.onLongClick(this);
        if (handled) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mOnTouchListener != null && mEnabled && mOnTouchListener.onTouch(this, event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean longClickable = isLongClickable();
        if (!isClickable() && !longClickable) {
            return false;
        }
        if (!mEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                mHasPerformedLongPress = false;
                if (longClickable) {
                    if (mPendingLongPress == null) {
                        mPendingLongPress = new Runnable() {
                            public void run() {
                                if (mPressed && performLongClick()) {
                                    mHasPerformedLongPress = true;
                                }
                            }
                        };
                    }
                    postDelayed(mPendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                if (x < -slop || y < -slop || x >= mWidth + slop || y >= mHeight + slop) {
                    cancelLongPress();
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPressed) {
                    removeCallbacks(mPendingLongPress);
                    setPressed(false);
                    if (!mHasPerformedLongPress) {
                        performClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }

    public void cancelLongPress() {
        removeCallbacks(mPendingLongPress);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    // ---- posting ----

    public Handler getHandler() {
        return sHandler;
    }

    public boolean post(Runnable action) {
        return sHandler.post(action);
    }

    public boolean postDelayed(Runnable action, long delayMillis) {
        return sHandler.postDelayed(action, delayMillis);
    }

    public boolean removeCallbacks(Runnable action) {
        if (action != null) {
            sHandler.removeCallbacks(action);
        }
        return true;
    }

    // ---- drawing ----

    public void invalidate() {
        if (mRootView != null) {
            mRootView.requestFrame();
        }
    }

    public void invalidate(int l, int t, int r, int b) {
        invalidate();
    }

    public void postInvalidate() {
        sHandler.post(new Runnable() {
            public void run() {
                invalidate();
            }
        });
    }

    public long getDrawingTime() {
        return mRootView != null ? mRootView.getFrameTime() : SystemClock.uptimeMillis();
    }

    public void draw(GLCanvas canvas) {
        if (mBackground != null) {
            if (mBackground instanceof GLDrawable) {
                ((GLDrawable) mBackground).draw(canvas);
            } else {
                canvas.drawDrawable(mBackground);
            }
        }
        onDraw(canvas);
        dispatchDraw(canvas);
    }

    protected void onDraw(GLCanvas canvas) {
    }

    protected void dispatchDraw(GLCanvas canvas) {
    }

    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidate();
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setColorFilter(int srcColor, PorterDuff.Mode mode) {
        if (mBackground != null) {
            mBackground.setColorFilter(srcColor, mode);
        }
        invalidate();
    }

    public void setHasPixelOverlayed(boolean overlayed) {
    }

    public void setDrawingCacheEnabled(boolean enabled) {
        mDrawingCacheEnabled = enabled;
    }

    public boolean isDrawingCacheEnabled() {
        return mDrawingCacheEnabled;
    }

    public void buildDrawingCache(GLCanvas canvas) {
    }

    /** No pixels are kept: the cache is a transparent drawable of this view's size, kept until destroyed. */
    public BitmapGLDrawable getDrawingCache(GLCanvas canvas) {
        int w = Math.max(1, (int) (mWidth * mCacheScaleX));
        int h = Math.max(1, (int) (mHeight * mCacheScaleY));
        BitmapGLDrawable d = mDrawingCache;
        if (d == null || d.getTexture().isCleared() || d.getBitmap().getWidth() != w || d.getBitmap().getHeight() != h) {
            destroyDrawingCache();
            d = new BitmapGLDrawable(getResources(),
                    android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888));
            mDrawingCache = d;
        }
        d.setBounds(0, 0, mWidth, mHeight);
        return d;
    }

    public void destroyDrawingCache() {
        if (mDrawingCache != null) {
            mDrawingCache.clear();
            mDrawingCache = null;
        }
    }

    public void setDrawCacheScale(float scaleX, float scaleY) {
        setDrawCacheScale(scaleX, scaleY, true);
    }

    /** Scale of the drawing cache against the view; the next getDrawingCache builds it at that scale. */
    public void setDrawCacheScale(float scaleX, float scaleY, boolean invalidate) {
        mCacheScaleX = scaleX;
        mCacheScaleY = scaleY;
        if (invalidate) {
            invalidate();
        }
    }

    /** Where the drawing cache is shown: a transform and an anchor point. */
    public void setDrawingCacheTransform(Transformation3D transform) {
        mDrawingCacheTransform = transform;
        invalidate();
    }

    public void setDrawingCacheAnchor(Point anchor) {
        mDrawingCacheAnchor = anchor;
        invalidate();
    }

    public void setDrawingCacheDepthBuffer(boolean depthBuffer) {
    }

    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setBackgroundResource(int resid) {
        setBackgroundDrawable(resid == 0 ? null : GLDrawable.getDrawable(getResources(), resid));
    }

    public void setBackgroundDrawable(Drawable d) {
        if (mBackground != null) {
            mBackground.setCallback(null);
        }
        mBackground = d;
        if (d != null) {
            d.setCallback(this);
            if (d.isStateful()) {
                d.setState(getDrawableState());
            }
            applyBackgroundBounds();
        }
        requestLayout();
        invalidate();
    }

    public Drawable getBackground() {
        return mBackground;
    }

    /** Grows the background beyond the view's bounds by the given amounts. */
    public void setBackgroundStretch(int left, int top, int right, int bottom) {
        mBackgroundStretch.set(left, top, right, bottom);
        applyBackgroundBounds();
    }

    private void applyBackgroundBounds() {
        if (mBackground != null) {
            Rect s = mBackgroundStretch;
            mBackground.setBounds(-s.left, -s.top, mWidth + s.right, mHeight + s.bottom);
        }
    }

    public static void releaseDrawableReference(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
            if (drawable instanceof GLDrawable) {
                ((GLDrawable) drawable).clear();
            }
        }
    }

    protected boolean verifyDrawable(Drawable who) {
        return who == mBackground;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (verifyDrawable(who)) {
            invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        sHandler.postAtTime(what, who, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        sHandler.removeCallbacks(what, who);
    }

    // ---- animation ----

    public void startAnimation(Animation animation) {
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);
        setAnimation(animation);
        invalidate();
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
        if (animation != null) {
            animation.reset();
            if (mParent instanceof GLView) {
                ((GLView) mParent).invalidate();
            }
        }
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    public void clearAnimation() {
        if (mAnimation != null) {
            Animation a = mAnimation;
            mAnimation = null;
            a.detach();
            invalidate();
        }
    }

    /** Called by the parent after the animation ended in a frame. */
    void onAnimationEndInFrame(Animation animation) {
        if (mAnimation == animation) {
            mAnimation = null;
        }
    }

    // ---- cleanup ----

    /** Releases this view and its subtree; calls doCleanup once. */
    public void cleanup() {
        if (!mCleanuped) {
            mCleanuped = true;
            doCleanup();
        }
    }

    protected void doCleanup() {
        clearAnimation();
        destroyDrawingCache();
        cancelLongPress();
        if (mBackground != null) {
            releaseDrawableReference(mBackground);
        }
    }

    public boolean isCleanuped() {
        return mCleanuped;
    }
}
