/*
 * On every animation frame, takes the bubble's fling position for the animator's current state and
 * hands it to addAndRelayout.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.ValueAnimator;

class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenBubble bubble;

    BubbleUpdateListener(ScreenBubble bubble) {
        this.bubble = bubble;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimedPoint point = bubble.flingPosition(animation);
        bubble.addAndRelayout(point);
    }
}
