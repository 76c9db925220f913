// Stand-in for the com.go.gl engine (not available): a scrolling GL adapter view; every item is a child, subclasses place them.
package com.go.gl.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.go.gl.view.GLView;

import java.util.ArrayList;

public abstract class GLAbsListView extends GLAdapterView<GLListAdapter> {
    final ArrayList<GLView> mHeaders = new ArrayList<GLView>();
    final ArrayList<GLView> mFooters = new ArrayList<GLView>();
    GLListAdapter mAdapter;
    int mContentHeight;
    private OnScrollListener mOnScrollListener;
    private boolean mClipToPadding = true;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private GLView mPressedChild;
    private Runnable mPendingLongPress;
    private boolean mLongPressed;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(GLAbsListView view, int scrollState);

        void onScroll(GLAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int viewType;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int viewType) {
            super(width, height);
            this.viewType = viewType;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public GLAbsListView(Context context) {
        super(context);
    }

    public GLAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public GLListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(GLListAdapter adapter) {
        if (mAdapter instanceof GLBaseAdapter) {
            ((GLBaseAdapter) mAdapter).unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter instanceof GLBaseAdapter) {
            ((GLBaseAdapter) adapter).registerDataSetObserver(mObserver);
        }
        mDataChanged = true;
        mScrollY = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public GLView getSelectedView() {
        return mSelectedPosition >= 0 ? getChildAt(mSelectedPosition - mFirstPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        GLView v = getSelectedView();
        if (v != null) {
            scrollTo(0, clampScroll(v.getTop() - mPaddingTop));
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setClipToPadding(boolean clipToPadding) {
        mClipToPadding = clipToPadding;
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Rebuilds the children from the headers, the adapter and the footers when the data changed. */
    void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // headers and footers are only detached; item views are removed so the subclasses hear of them
        for (int i = getChildCount() - 1; i >= 0; i--) {
            GLView c = getChildAt(i);
            if (mHeaders.contains(c) || mFooters.contains(c)) {
                detachViewFromParent(c);
            } else {
                removeViewInLayout(c);
            }
        }
        for (GLView h : mHeaders) {
            addItem(h);
        }
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addItem(mAdapter.getView(i, null, this));
        }
        for (GLView f : mFooters) {
            addItem(f);
        }
        if (mSelectedPosition >= getChildCount()) {
            mSelectedPosition = INVALID_POSITION;
        }
    }

    private void addItem(GLView child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        lp = lp != null ? lp : generateDefaultLayoutParams();
        if (child.getGLRootView() != null && child.getGLParent() == null) {
            attachViewToParent(child, -1, lp);
        } else {
            addViewInLayout(child, -1, lp, true);
        }
    }

    int clampScroll(int y) {
        return Math.max(0, Math.min(y, mContentHeight - (mHeight - mPaddingTop - mPaddingBottom)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mScrollY = clampScroll(mScrollY);
        reportScroll();
    }

    void reportScroll() {
        if (mOnScrollListener != null) {
            int first = -1;
            int visible = 0;
            for (int i = 0; i < getChildCount(); i++) {
                GLView c = getChildAt(i);
                if (c.getBottom() > mScrollY && c.getTop() < mScrollY + mHeight) {
                    if (first < 0) {
                        first = i;
                    }
                    visible++;
                }
            }
            mOnScrollListener.onScroll(this, Math.max(0, first), visible, getChildCount());
        }
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mLongPressed = false;
                mPressedChild = childAt(mDownX, mDownY);
                if (mPressedChild != null) {
                    mPressedChild.setPressed(true);
                    if (mPendingLongPress == null) {
                        mPendingLongPress = new Runnable() {
                            public void run() {
                                GLView c = mPressedChild;
                                if (c != null) {
                                    int pos = indexOfChild(c) + mFirstPosition;
                                    mLongPressed = performItemLongClick(c, pos, itemId(pos));
                                    if (mLongPressed) {
                                        c.setPressed(false);
                                    }
                                }
                            }
                        };
                    }
                    postDelayed(mPendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && Math.abs(ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (mScrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                    unpress();
                    scrollTo(0, clampScroll(mScrollY + (int) (mLastY - ev.getY())));
                    reportScroll();
                }
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                GLView c = mPressedChild;
                unpress();
                if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE && c != null && !mLongPressed) {
                    int pos = indexOfChild(c) + mFirstPosition;
                    performItemClick(c, pos, itemId(pos));
                }
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                unpress();
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    private void unpress() {
        removeCallbacks(mPendingLongPress);
        if (mPressedChild != null) {
            mPressedChild.setPressed(false);
            mPressedChild = null;
        }
    }

    private long itemId(int position) {
        int p = position - mHeaders.size();
        return mAdapter != null && p >= 0 && p < mAdapter.getCount() ? mAdapter.getItemId(p) : -1;
    }

    private GLView childAt(float x, float y) {
        float sy = y + mScrollY;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            GLView c = getChildAt(i);
            if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight() && sy >= c.getTop() && sy < c.getBottom()) {
                return c;
            }
        }
        return null;
    }
}
