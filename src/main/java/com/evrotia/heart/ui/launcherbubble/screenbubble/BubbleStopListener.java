/*
 * Animator listener that moves the bubble to stage 3 once its animation ends or is cancelled;
 * start and repeat are ignored.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.Animator;

class BubbleStopListener implements Animator.AnimatorListener {
    final ScreenBubble bubble;

    BubbleStopListener(ScreenBubble bubble) {
        this.bubble = bubble;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bubble.showStage3();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        bubble.showStage3();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
