/*
 * Each frame, moves the container's currently selected bubble to deletePosition for the animator's
 * state, passing whatever it returns straight to setBubblePosition.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.ValueAnimator;

class TrackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenBubble bubble;

    TrackUpdateListener(ScreenBubble bubble) {
        this.bubble = bubble;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimedPoint point = bubble.deletePosition(animation);
        bubble.bubbleContainer.setBubblePosition(bubble.bubbleContainer.currentIndex, point);
    }
}
