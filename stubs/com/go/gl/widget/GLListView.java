// Stand-in for the com.go.gl engine (not available): a vertical GL list with header and footer views.
package com.go.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.go.gl.view.GLView;

public class GLListView extends GLAbsListView {
    private int mDividerHeight;

    public GLListView(Context context) {
        super(context);
    }

    public GLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(GLView v) {
        mHeaders.add(v);
        mDataChanged = true;
        requestLayout();
    }

    /** As ListView: header and footer views are found before they are laid out as children. */
    @Override
    protected GLView findViewTraversal(int id) {
        GLView v = super.findViewTraversal(id);
        for (int i = 0; v == null && i < mHeaders.size(); i++) {
            v = mHeaders.get(i).findViewById(id);
        }
        for (int i = 0; v == null && i < mFooters.size(); i++) {
            v = mFooters.get(i).findViewById(id);
        }
        return v;
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    public void addFooterView(GLView v) {
        mFooters.add(v);
        mDataChanged = true;
        requestLayout();
    }

    public boolean removeFooterView(GLView v) {
        boolean removed = mFooters.remove(v);
        if (removed) {
            mDataChanged = true;
            requestLayout();
        }
        return removed;
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childW = MeasureSpec.makeMeasureSpec(Math.max(0, width - mPaddingLeft - mPaddingRight), MeasureSpec.EXACTLY);
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            c.measure(childW, lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            total += c.getMeasuredHeight() + (i > 0 ? mDividerHeight : 0);
        }
        mContentHeight = total;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(total + mPaddingTop + mPaddingBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = mPaddingTop;
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            c.layout(mPaddingLeft, y, mPaddingLeft + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            y += c.getMeasuredHeight() + mDividerHeight;
        }
        super.onLayout(changed, l, t, r, b);
    }
}
