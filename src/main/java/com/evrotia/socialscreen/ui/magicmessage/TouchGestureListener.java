/*
 * Turns single taps on a TouchView into marks. The first tap, found by the view's list of marks
 * being empty, starts the mark clock, the view's timer and the listener's onStart. Each tap while
 * the timer counts adds a mark at the tap point and redraws the view.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 每次点击记一个点击标记；第一次点击启动标记时钟和计时器，计时结束后的点击不再记录
 */
class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchView view;

    TouchGestureListener(TouchView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reports the down as handled for every touch, so the detector treats each press as a
        // gesture it follows.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.touchBeans.isEmpty()) {
            TouchBean.start();
            view.timerView.start();
            if (view.listener != null) {
                view.listener.onStart(EnumInterface.MagicType.TOUCH);
            }
        }
        if (view.timerView.isCounting()) {
            // Both coordinates are fractions of the width, as TouchBean.draw reads them.
            view.touchBeans.add(new TouchBean(e.getX() / view.getWidth(), e.getY() / view.getWidth(),
                    view.currentShape));
            view.invalidate();
        }
        return true;
    }
}
