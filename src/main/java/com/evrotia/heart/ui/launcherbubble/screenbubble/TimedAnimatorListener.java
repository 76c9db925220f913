/*
 * Tracks an animation's lifetime on the bubble. It marks the bubble animating on start. On end or
 * cancel it clears the animating, tilt and edge flags and returns the bubble to stage 1.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.Animator;

class TimedAnimatorListener implements Animator.AnimatorListener {
    final ScreenBubble bubble;
    /**
     * Holds the wall-clock start time while the animation runs, and the elapsed milliseconds after
     * it ends or is cancelled.
     */
    long startTime;

    TimedAnimatorListener(ScreenBubble bubble) {
        this.bubble = bubble;
        startTime = 0L;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        startTime = System.currentTimeMillis();
        bubble.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a normal end clears flinging; a cancel leaves it as it was.
        bubble.flinging = false;
        bubble.animating = false;
        bubble.tiltComputed = false;
        bubble.edgeReached = false;
        startTime = System.currentTimeMillis() - startTime;
        bubble.showStage1();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        bubble.animating = false;
        bubble.edgeReached = false;
        bubble.tiltComputed = false;
        startTime = System.currentTimeMillis() - startTime;
        bubble.showStage1();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
