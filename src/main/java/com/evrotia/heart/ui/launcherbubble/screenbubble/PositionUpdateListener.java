/*
 * Each frame, moves the container's currently selected bubble to returnPosition for the animator's
 * state; a null position leaves it where it is.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.ValueAnimator;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenBubble bubble;


    PositionUpdateListener(ScreenBubble bubble) {
        this.bubble = bubble;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimedPoint update = bubble.returnPosition(animation);
        if (update != null) {
            bubble.bubbleContainer.setBubblePosition(bubble.bubbleContainer.currentIndex, update);
        }
    }
}
