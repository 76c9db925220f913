package com.evrotia.golauncher.diy.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * left and top give the child's absolute position in GLDragLayer's onLayout.
 */
public class GLDragLayer$LayoutParams extends FrameLayout.LayoutParams {
    public int left;
    public int top;
    public boolean pinned;

    public GLDragLayer$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public GLDragLayer$LayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }
}
