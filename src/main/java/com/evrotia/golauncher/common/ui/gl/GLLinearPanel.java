package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;

/**
 * A row of items. Each item gets an equal slot of the width (itemCount slots, or one per item when
 * no count is set) and is centred in it; an item with weight 0 keeps its own width.
 */
public class GLLinearPanel extends GLFrameLayout {

    private int itemCount;
    private int gravityMode;

    public GLLinearPanel(Context context) {
        super(context);
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    /** 1: items spread over the row; 0: packed from the left. */
    public void setGravityMode(int mode) {
        gravityMode = mode;
        requestLayout();
    }

    public void addItem(GLView item) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        addItem(-1, item, 1, params != null ? params
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addItem(int index, GLView item, int weight, ViewGroup.LayoutParams params) {
        item.setTag(Integer.valueOf(weight));
        addView(item, index, params);
    }

    public void removeAllItems() {
        removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l - mPaddingLeft - mPaddingRight;
        int height = b - t;
        int slots = itemCount > 0 ? Math.max(itemCount, count) : count;
        int slot = width / slots;
        int x = mPaddingLeft;
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            boolean weighted = !(child.getTag() instanceof Integer) || (Integer) child.getTag() > 0;
            int cell = gravityMode == 1 || weighted ? slot : w;
            int left = x + (cell - w) / 2;
            int top = (height - h) / 2;
            child.layout(left, top, left + w, top + h);
            x += cell;
        }
    }
}
