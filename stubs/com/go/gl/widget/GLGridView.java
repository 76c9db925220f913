// Stand-in for the com.go.gl engine (not available): a GL grid placing adapter items in columns.
package com.go.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.go.gl.view.GLView;

public class GLGridView extends GLAbsListView {
    private int mNumColumns = 1;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mColumnWidth;

    public GLGridView(Context context) {
        super(context);
    }

    public GLGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mColumnWidth = Math.max(0, (width - mPaddingLeft - mPaddingRight - (mNumColumns - 1) * mHorizontalSpacing) / mNumColumns);
        int childW = MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY);
        int total = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            c.measure(childW, lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
            if (i % mNumColumns == mNumColumns - 1 || i == getChildCount() - 1) {
                total += rowHeight + (total > 0 ? mVerticalSpacing : 0);
                rowHeight = 0;
            }
        }
        mContentHeight = total;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(total + mPaddingTop + mPaddingBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = mPaddingTop;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            int col = i % mNumColumns;
            int x = mPaddingLeft + col * (mColumnWidth + mHorizontalSpacing);
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
            if (col == mNumColumns - 1) {
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
