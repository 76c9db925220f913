/*
 * Abstract GL view group that hosts app widget views. Subclasses supply per-child widget lookup
 * and a page count. Each instance owns a broadcast receiver and a host helper, both created with
 * this space. All instances share one static map of widget holders keyed by string. Nested
 * exception types tag animation failures with an action string.
 */
package com.evrotia.golauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.view.GLViewGroup;

import java.util.HashMap;

public abstract class GLWidgetSpace extends GLViewGroup {

    protected boolean isReady;

    BroadcastReceiver receiver = new WidgetBroadcastReceiver(this);

    WidgetHostHelper helper = new WidgetHostHelper(this);

    /**
     * Static, so every widget space in the process reads and writes the same holders.
     */
    static HashMap<String, WidgetHolder> widgetHolders = new HashMap<String, WidgetHolder>();

    public GLWidgetSpace(Context context) {
        super(context);
    }

    public GLWidgetSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLWidgetSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * Searches the children from last to first for the host view of the given widget.
     */
    final AppWidgetHostView findWidgetView(int iPage) {
        // Scanning from the last child means the most recently added match wins. With no children,
        // or no match, the method returns null.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            AppWidgetHostView view = getWidgetView(i, iPage);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    protected abstract AppWidgetHostView getWidgetView(int i, int iPage);

    abstract public int getPageCount4();



    /**
     * This is a non-static inner class, so instances need an enclosing GLWidgetSpace. mAction
     * names the kind of failure for whoever handles the exception.
     */
    class AnimationException
            extends Exception {
        private static final long serialVersionUID = 5532638962504199766L;
        public String mAction;

        AnimationException(String action, String msg) {
            super(msg);
            mAction = action;
        }
    }

    @SuppressWarnings("serial")
    class FrameAnimationException extends AnimationException {

        public FrameAnimationException(String detailMessage) {
            super("mobi.intuitit.android.hpp.ERROR_FRAME_ANIMATION", detailMessage);
        }
    }

    @SuppressWarnings("serial")
    class TweenAnimationException extends AnimationException {

        public TweenAnimationException(String detailMessage) {
            super("mobi.intuitit.android.hpp.ERROR_TWEEN_ANIMATION", detailMessage);
        }
    }

}
