// Stand-in for the com.go.gl engine (not available): Android's FrameLayout rules for GL views.
package com.go.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GLFrameLayout extends GLViewGroup {

    public GLFrameLayout(Context context) {
        super(context);
    }

    public GLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                maxW = Math.max(maxW, child.getMeasuredWidth() + margin(lp, 0) + margin(lp, 2));
                maxH = Math.max(maxH, child.getMeasuredHeight() + margin(lp, 1) + margin(lp, 3));
            }
        }
        // Only padding and the suggested minimum are added here; unlike Android's FrameLayout, a
        // foreground drawable's padding and minimum size count for nothing.
        maxW = Math.max(maxW + mPaddingLeft + mPaddingRight, getSuggestedMinimumWidth());
        maxH = Math.max(maxH + mPaddingTop + mPaddingBottom, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxW, widthMeasureSpec), resolveSize(maxH, heightMeasureSpec));
        // children matching a parent that was not exact get its final size
        boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // Even a single match-parent child is measured again here, while Android's FrameLayout
        // measures such children again only when two or more of them exist.
        for (int i = 0; i < count && !exact; i++) {
            GLView child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (child.getVisibility() != GONE && (lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                    || lp.height == ViewGroup.LayoutParams.MATCH_PARENT)) {
                int w = lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - mPaddingLeft - mPaddingRight
                                - margin(lp, 0) - margin(lp, 2)), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(widthMeasureSpec, mPaddingLeft + mPaddingRight + margin(lp, 0)
                                + margin(lp, 2), lp.width);
                int h = lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - mPaddingTop - mPaddingBottom
                                - margin(lp, 1) - margin(lp, 3)), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(heightMeasureSpec, mPaddingTop + mPaddingBottom + margin(lp, 1)
                                + margin(lp, 3), lp.height);
                child.measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int parentL = mPaddingLeft;
        int parentR = right - left - mPaddingRight;
        int parentT = mPaddingTop;
        int parentB = bottom - top - mPaddingBottom;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int gravity = lp instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) lp).gravity : -1;
            if (gravity == -1) {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l;
            int t;
            // Gravity is resolved with layout direction 0, left to right, so START and END always
            // act as LEFT and RIGHT, unlike Android's FrameLayout, which follows the view's own
            // layout direction.
            switch (Gravity.getAbsoluteGravity(gravity, 0) & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    l = parentL + (parentR - parentL - w) / 2 + margin(lp, 0) - margin(lp, 2);
                    break;
                case Gravity.RIGHT:
                    l = parentR - w - margin(lp, 2);
                    break;
                default:
                    l = parentL + margin(lp, 0);
            }
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    t = parentT + (parentB - parentT - h) / 2 + margin(lp, 1) - margin(lp, 3);
                    break;
                case Gravity.BOTTOM:
                    t = parentB - h - margin(lp, 3);
                    break;
                default:
                    t = parentT + margin(lp, 1);
            }
            child.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return p == null ? generateDefaultLayoutParams() : new FrameLayout.LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
