// Stand-in for the com.go.gl engine (not available): Android's LinearLayout rules (orientation, gravity, weights) for GL views.
package com.go.gl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GLLinearLayout extends GLViewGroup {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private static final int[] ATTRS = {android.R.attr.gravity, android.R.attr.orientation};

    private int mOrientation = HORIZONTAL;
    private int mGravity = Gravity.TOP | Gravity.LEFT;
    private int mTotalLength;

    public GLLinearLayout(Context context) {
        super(context);
    }

    public GLLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
            setGravity(a.getInt(0, mGravity));
            mOrientation = a.getInt(1, HORIZONTAL);
            a.recycle();
        }
    }

    public void setOrientation(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setGravity(int gravity) {
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.LEFT;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        if (mGravity != gravity) {
            mGravity = gravity;
            requestLayout();
        }
    }

    private static float weight(ViewGroup.LayoutParams lp) {
        return lp instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) lp).weight : 0;
    }

    private static int childGravity(ViewGroup.LayoutParams lp) {
        return lp instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) lp).gravity : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = mOrientation == VERTICAL;
        int mainSpec = vertical ? heightMeasureSpec : widthMeasureSpec;
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int mainMode = MeasureSpec.getMode(mainSpec);
        int total = 0;
        int maxCross = 0;
        float totalWeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            float w = weight(lp);
            totalWeight += w;
            int mainMargins = vertical ? margin(lp, 1) + margin(lp, 3) : margin(lp, 0) + margin(lp, 2);
            if (w > 0 && mainMode == MeasureSpec.EXACTLY && (vertical ? lp.height : lp.width) == 0) {
                total += mainMargins;
            } else {
                if (vertical) {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, totalWeight == 0 ? total : 0);
                } else {
                    measureChildWithMargins(child, widthMeasureSpec, totalWeight == 0 ? total : 0, heightMeasureSpec, 0);
                }
                total += (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            }
            int cross = vertical ? child.getMeasuredWidth() + margin(lp, 0) + margin(lp, 2)
                    : child.getMeasuredHeight() + margin(lp, 1) + margin(lp, 3);
            maxCross = Math.max(maxCross, cross);
        }
        int mainPadding = vertical ? mPaddingTop + mPaddingBottom : mPaddingLeft + mPaddingRight;
        int crossPadding = vertical ? mPaddingLeft + mPaddingRight : mPaddingTop + mPaddingBottom;
        int mainSize = resolveSize(total + mainPadding, mainSpec);
        int remaining = mainSize - mainPadding - total;
        if (totalWeight > 0) {
            // hand out what is left to the weighted children
            total = 0;
            for (int i = 0; i < count; i++) {
                GLView child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                float w = weight(lp);
                int mainMargins = vertical ? margin(lp, 1) + margin(lp, 3) : margin(lp, 0) + margin(lp, 2);
                if (w > 0) {
                    int share = (int) (remaining * w / totalWeight);
                    remaining -= share;
                    totalWeight -= w;
                    boolean zero = (vertical ? lp.height : lp.width) == 0 && mainMode == MeasureSpec.EXACTLY;
                    int size = Math.max(0, (zero ? 0 : (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth())) + share);
                    int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                    int crossChild = getChildMeasureSpec(crossSpec, crossPadding + (vertical ? margin(lp, 0) + margin(lp, 2)
                            : margin(lp, 1) + margin(lp, 3)), vertical ? lp.width : lp.height);
                    if (vertical) {
                        child.measure(crossChild, exact);
                    } else {
                        child.measure(exact, crossChild);
                    }
                    int cross = vertical ? child.getMeasuredWidth() + margin(lp, 0) + margin(lp, 2)
                            : child.getMeasuredHeight() + margin(lp, 1) + margin(lp, 3);
                    maxCross = Math.max(maxCross, cross);
                }
                total += (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            }
        }
        mTotalLength = total + mainPadding;
        int crossSize = resolveSize(Math.max(maxCross + crossPadding,
                vertical ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight()), crossSpec);
        if (vertical) {
            setMeasuredDimension(crossSize, mainSize);
        } else {
            setMeasuredDimension(mainSize, crossSize);
        }
        // children matching the cross size of a parent that was not exact
        if (MeasureSpec.getMode(crossSpec) != MeasureSpec.EXACTLY) {
            for (int i = 0; i < count; i++) {
                GLView child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (child.getVisibility() != GONE && (vertical ? lp.width : lp.height) == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int cross = MeasureSpec.makeMeasureSpec(Math.max(0, crossSize - crossPadding - (vertical
                            ? margin(lp, 0) + margin(lp, 2) : margin(lp, 1) + margin(lp, 3))), MeasureSpec.EXACTLY);
                    int main = MeasureSpec.makeMeasureSpec(vertical ? child.getMeasuredHeight() : child.getMeasuredWidth(),
                            MeasureSpec.EXACTLY);
                    if (vertical) {
                        child.measure(cross, main);
                    } else {
                        child.measure(main, cross);
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = mOrientation == VERTICAL;
        int width = r - l;
        int height = b - t;
        int pos;
        if (vertical) {
            int vg = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            pos = vg == Gravity.BOTTOM ? height - mTotalLength + mPaddingTop
                    : vg == Gravity.CENTER_VERTICAL ? mPaddingTop + (height - mTotalLength) / 2 : mPaddingTop;
        } else {
            // Gravity.getAbsoluteGravity with direction 0 resolves START and END as left-to-right,
            // here and for each child below, whatever the layout direction; Android's LinearLayout
            // resolves them with the view's own layout direction.
            int hg = Gravity.getAbsoluteGravity(mGravity, 0) & Gravity.HORIZONTAL_GRAVITY_MASK;
            pos = hg == Gravity.RIGHT ? width - mTotalLength + mPaddingLeft
                    : hg == Gravity.CENTER_HORIZONTAL ? mPaddingLeft + (width - mTotalLength) / 2 : mPaddingLeft;
        }
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int g = childGravity(lp);
            if (g < 0) {
                g = mGravity;
            }
            if (vertical) {
                int x;
                switch (Gravity.getAbsoluteGravity(g, 0) & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        x = mPaddingLeft + (width - mPaddingLeft - mPaddingRight - cw) / 2 + margin(lp, 0) - margin(lp, 2);
                        break;
                    case Gravity.RIGHT:
                        x = width - mPaddingRight - cw - margin(lp, 2);
                        break;
                    default:
                        x = mPaddingLeft + margin(lp, 0);
                }
                pos += margin(lp, 1);
                child.layout(x, pos, x + cw, pos + ch);
                pos += ch + margin(lp, 3);
            } else {
                int y;
                // Children in a horizontal row are placed only by top, centre or bottom gravity;
                // there is no baseline alignment, which Android's LinearLayout applies to
                // horizontal layouts by default.
                switch (g & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        y = mPaddingTop + (height - mPaddingTop - mPaddingBottom - ch) / 2 + margin(lp, 1) - margin(lp, 3);
                        break;
                    case Gravity.BOTTOM:
                        y = height - mPaddingBottom - ch - margin(lp, 3);
                        break;
                    default:
                        y = mPaddingTop + margin(lp, 1);
                }
                pos += margin(lp, 0);
                child.layout(pos, y, pos + cw, y + ch);
                pos += cw + margin(lp, 2);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LinearLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return p == null ? generateDefaultLayoutParams() : new LinearLayout.LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == VERTICAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
