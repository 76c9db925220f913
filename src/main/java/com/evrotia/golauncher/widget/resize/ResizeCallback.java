package com.evrotia.golauncher.widget.resize;

import android.graphics.Rect;

/**
 * The screen that a GLWidgetResizeView resizes a widget on.
 */
public interface ResizeCallback {

    /** Applies rect to the widget; true when it is rejected because it overlaps another item. */
    boolean applyWidgetRect(Rect rect);

    /** The user touched outside the widget: the resize ends. */
    boolean onResizeEnd(GLWidgetResizeView resizeView);
}
