// Stand-in for the com.go.gl engine (not available): Android's RelativeLayout rules (parent and sibling alignment, centring) for GL views.
package com.go.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class GLRelativeLayout extends GLViewGroup {
    private static final int NS = Integer.MIN_VALUE;
    private final HashMap<GLView, int[]> mBounds = new HashMap<GLView, int[]>();
    private int mW;
    private int mH;

    public GLRelativeLayout(Context context) {
        super(context);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(widthMeasureSpec);
        mH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(heightMeasureSpec);
        for (int pass = 0; pass < 2; pass++) {
            mBounds.clear();
            int right = 0;
            int bottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                GLView child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int[] b = resolve(child);
                    right = Math.max(right, b[2] + margin(child.getLayoutParams(), 2));
                    bottom = Math.max(bottom, b[3] + margin(child.getLayoutParams(), 3));
                }
            }
            int w = resolveSize(Math.max(right + mPaddingRight, getSuggestedMinimumWidth()), widthMeasureSpec);
            int h = resolveSize(Math.max(bottom + mPaddingBottom, getSuggestedMinimumHeight()), heightMeasureSpec);
            setMeasuredDimension(w, h);
            if (w == mW && h == mH) {
                break;
            }
            mW = w;
            mH = h;
        }
    }

    private GLView anchor(int id) {
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            if (c.getId() == id) {
                // A GONE anchor gives null, so the rule is simply dropped; Android's
                // RelativeLayout instead follows the gone view's own anchor for the same rule and
                // honours alignWithParentIfMissing, neither of which happens here.
                return c.getVisibility() == GONE ? null : c;
            }
        }
        return null;
    }

    private static int rule(int[] rules, int verb, int alt) {
        // The START or END verb is read only when the LEFT or RIGHT one is unset, so start always
        // means left and end always means right, unlike Android, which resolves them by layout
        // direction.
        return rules[verb] != 0 ? rules[verb] : alt < rules.length ? rules[alt] : 0;
    }

    /** The child's bounds after its anchors; measures it. */
    private int[] resolve(GLView child) {
        // In a dependency cycle this returns the placeholder array put in the map below, still
        // holding NS, where Android's RelativeLayout throws IllegalStateException for circular
        // dependencies.
        int[] b = mBounds.get(child);
        if (b != null) {
            return b;
        }
        b = new int[] {NS, NS, NS, NS};
        mBounds.put(child, b);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int lm = margin(lp, 0);
        int tm = margin(lp, 1);
        int rm = margin(lp, 2);
        int bm = margin(lp, 3);
        int[] rules = lp instanceof RelativeLayout.LayoutParams ? ((RelativeLayout.LayoutParams) lp).getRules() : new int[22];
        GLView a;
        if ((a = anchor(rule(rules, RelativeLayout.LEFT_OF, RelativeLayout.START_OF))) != null) {
            b[2] = resolve(a)[0] - margin(a.getLayoutParams(), 0) - rm;
        }
        if ((a = anchor(rule(rules, RelativeLayout.RIGHT_OF, RelativeLayout.END_OF))) != null) {
            b[0] = resolve(a)[2] + margin(a.getLayoutParams(), 2) + lm;
        }
        if ((a = anchor(rule(rules, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_START))) != null) {
            b[0] = resolve(a)[0] + lm;
        }
        if ((a = anchor(rule(rules, RelativeLayout.ALIGN_RIGHT, RelativeLayout.ALIGN_END))) != null) {
            b[2] = resolve(a)[2] - rm;
        }
        if ((a = anchor(rules[RelativeLayout.ABOVE])) != null) {
            b[3] = resolve(a)[1] - margin(a.getLayoutParams(), 1) - bm;
        }
        if ((a = anchor(rules[RelativeLayout.BELOW])) != null) {
            b[1] = resolve(a)[3] + margin(a.getLayoutParams(), 3) + tm;
        }
        // ALIGN_BASELINE is handled exactly like ALIGN_TOP; Android's RelativeLayout lines up the
        // two views' text baselines instead.
        if ((a = anchor(rule(rules, RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_BASELINE))) != null) {
            b[1] = resolve(a)[1] + tm;
        }
        if ((a = anchor(rules[RelativeLayout.ALIGN_BOTTOM])) != null) {
            b[3] = resolve(a)[3] - bm;
        }
        if (rule(rules, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_START) != 0) {
            b[0] = mPaddingLeft + lm;
        }
        if (rule(rules, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_END) != 0 && mW >= 0) {
            b[2] = mW - mPaddingRight - rm;
        }
        if (rules[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
            b[1] = mPaddingTop + tm;
        }
        if (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && mH >= 0) {
            b[3] = mH - mPaddingBottom - bm;
        }
        child.measure(spec(b[0], b[2], mPaddingLeft + lm, mW < 0 ? NS : mW - mPaddingRight - rm, lp.width),
                spec(b[1], b[3], mPaddingTop + tm, mH < 0 ? NS : mH - mPaddingBottom - bm, lp.height));
        boolean center = rules[RelativeLayout.CENTER_IN_PARENT] != 0;
        place(b, 0, child.getMeasuredWidth(), center || rules[RelativeLayout.CENTER_HORIZONTAL] != 0, mW,
                mPaddingLeft + lm);
        place(b, 1, child.getMeasuredHeight(), center || rules[RelativeLayout.CENTER_VERTICAL] != 0, mH,
                mPaddingTop + tm);
        return b;
    }

    private static int spec(int start, int end, int minStart, int maxEnd, int size) {
        if (start != NS && end != NS) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, end - start), MeasureSpec.EXACTLY);
        }
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        int s = start != NS ? start : minStart;
        int e = end != NS ? end : maxEnd;
        if (e == NS) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, e - s),
                size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private static void place(int[] b, int startIndex, int size, boolean center, int parentSize, int defStart) {
        int endIndex = startIndex + 2;
        if (b[startIndex] == NS && b[endIndex] == NS) {
            b[startIndex] = center && parentSize >= 0 ? (parentSize - size) / 2 : defStart;
            b[endIndex] = b[startIndex] + size;
        } else if (b[startIndex] == NS) {
            b[startIndex] = b[endIndex] - size;
        } else if (b[endIndex] == NS) {
            b[endIndex] = b[startIndex] + size;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int[] b = mBounds.get(child);
            if (b == null) {
                b = new int[] {mPaddingLeft, mPaddingTop, mPaddingLeft + child.getMeasuredWidth(),
                        mPaddingTop + child.getMeasuredHeight()};
            }
            child.layout(b[0], b[1], b[2], b[3]);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof RelativeLayout.LayoutParams) {
            return new LayoutParams((RelativeLayout.LayoutParams) p);
        }
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return p == null ? generateDefaultLayoutParams() : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
