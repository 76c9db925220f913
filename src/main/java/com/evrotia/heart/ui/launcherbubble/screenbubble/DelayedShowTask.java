/*
 * Runnable holding a user and an animation flag, fixed at construction, for a deferred call to the
 * manager's addBubbleNow.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

/**
 * Adds the bubble for the stored user when run.
 */
class DelayedShowTask implements Runnable {

    final BubbleManager owner;
    final String user;
    final boolean animate;

    DelayedShowTask(BubbleManager bubbleManager, String user, boolean anim) {
        this.owner = bubbleManager;
        this.user = user;
        this.animate = anim;
    }

    @Override
    public void run() {
        owner.addBubbleNow(user, animate);
    }
}
