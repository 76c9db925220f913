/*
 * Lazily created singleton that relays touch moves, touch releases, state changes and close
 * requests to one registered listener. Every call does nothing until setListener is given a
 * listener, and setting null detaches it.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.MotionEvent;

public class BubbleTouchDispatcher {
    private static BubbleTouchDispatcher instance = null;

    public static BubbleTouchDispatcher getInstance() {
        if (instance == null)
            instance = new BubbleTouchDispatcher();
        return instance;
    }

    private BubbleEventListener listener;

    private BubbleTouchDispatcher() {

    }

    public void dispatchTouch(MotionEvent ev) {
        if (listener != null)
            listener.onTouchMove(ev);
    }

    public void dispatchTouchUp(MotionEvent ev) {
        if (listener != null)
            listener.onTouchUp(ev);
    }

    /**
     * Replaces any earlier listener, since only one receives events.
     */
    public void setListener(BubbleEventListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        if (listener != null)
            listener.onStateChange(state);
    }

    public void close() {
        if (listener != null)
            listener.onHide();
    }
}
