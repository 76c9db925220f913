/*
 * Animator listener that moves the bubble to stage 2 whether its animation finishes or is
 * cancelled, so the stage change happens either way; start and repeat do nothing.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.Animator;

class BubbleResetListener implements Animator.AnimatorListener {
    final ScreenBubble bubble;

    BubbleResetListener(ScreenBubble bubble) {
        this.bubble = bubble;
    }


    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bubble.showStage2();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        bubble.showStage2();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
