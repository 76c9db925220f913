/*
 * A SwipeRefreshLayout subclass with no behaviour of its own; both constructors only pass their
 * arguments to the parent.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发现页的下拉刷新容器
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
