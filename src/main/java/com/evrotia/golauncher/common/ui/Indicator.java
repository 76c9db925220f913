/*
 * Base ViewGroup for page indicators, holding the shared count, current index, offset, listener
 * and gesture state. onInterceptTouchEvent records where a touch went down. Once the pointer moves
 * horizontally by TOUCH_SLOP from that point, it sets dragState to 2 for rightward or 1 for
 * leftward, and subclasses check dragState before reporting slides. setTotal and setCurrent do
 * nothing here; subclasses override them.
 */
package com.evrotia.golauncher.common.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class Indicator extends ViewGroup {

    /**
     * The slop of 6 dp is converted to pixels once, when the class loads.
     */
    public static final int TOUCH_SLOP = ScreenMetrics.dipToPx(6f);

    protected int offset = 0;

    protected int total;
    // count from zero
    protected int current;
    protected float offsetPercent;

    // for gestures
    public boolean touchEnabled = true;
    /**
     * Holds raw screen coordinates, so it is compared with getRawX rather than getX.
     */
    protected Point downPoint = new Point(-1, -1);
    /**
     * 0 means no drag has been detected yet, 1 means leftward and 2 means rightward. It is reset
     * on every ACTION_DOWN.
     */
    protected int dragState;
    protected IndicatorListener listener;

    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setTotal(int i) {

    }

    public void setCurrent(int current) {

    }

    public void setOffset(int i) {
        offset = i;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = super.onInterceptTouchEvent(ev);
        // With touch disabled, every event is intercepted, so child views receive none.
        if (!touchEnabled) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint.x = (int) ev.getRawX();
                downPoint.y = (int) ev.getRawY();
                dragState = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getRawX();
                if (dragState == 0) {
                    // Only the first crossing sets the direction. After that, dragState keeps its
                    // value until the next down, and vertical movement is ignored.
                    if (TOUCH_SLOP <= x - downPoint.x) {
                        dragState = 2;
                    } else if (TOUCH_SLOP <= downPoint.x - x) {
                        dragState = 1;
                    }
                }
                break;
            }
        }

        return ret;
    }


}
