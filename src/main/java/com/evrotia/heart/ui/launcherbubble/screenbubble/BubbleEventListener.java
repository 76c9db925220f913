/*
 * Receiver of bubble state changes, touch moves, touch releases and hide requests, as forwarded by
 * BubbleTouchDispatcher.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.MotionEvent;

public interface BubbleEventListener {
    public void onStateChange(int state);

    public void onTouchMove(MotionEvent ev);

    public void onTouchUp(MotionEvent ev);

    public void onHide();
}
