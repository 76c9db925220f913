/*
 * Animator listener that holds the bubble still for the length of an animation. On start it blocks
 * touch and disables dragging. On end or cancel it clears physicsInit, moves the bubble to stage 4
 * and releases touch.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.Animator;

class BubbleStateListener implements Animator.AnimatorListener {
    final ScreenBubble bubble;

    BubbleStateListener(ScreenBubble bubble) {
        this.bubble = bubble;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        bubble.touchLocked = true;
        bubble.dragEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bubble.physicsInit = false;
        bubble.showStage4();
        bubble.touchLocked = false;
        bubble.dragEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Unlike onAnimationEnd, a cancel unlocks touch but leaves dragging disabled.
        bubble.physicsInit = false;
        bubble.showStage4();
        bubble.touchLocked = false;
        bubble.dragEnabled = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
