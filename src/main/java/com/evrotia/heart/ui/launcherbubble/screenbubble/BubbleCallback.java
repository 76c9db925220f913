/*
 * Callbacks a bubble raises for a chosen message id, a touch whose boolean result goes back to the
 * caller, and a click.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.MotionEvent;

public interface BubbleCallback {

    public void onMessageSelected(String emMessageId);

    public boolean onBubbleTouch(MotionEvent event);

    public void onBubbleClick();
}
