/*
 * Animation listener that sets the manager's chat container to GONE when the animation ends; start
 * and repeat do nothing.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final BubbleManager owner;

    HideAnimationListener(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding here rather than before the animation keeps the container visible while it plays.
        owner.chatContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
