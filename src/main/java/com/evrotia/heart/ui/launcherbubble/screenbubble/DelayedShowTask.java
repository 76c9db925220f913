package com.evrotia.heart.ui.launcherbubble.screenbubble;

/**
 * Adds the bubble for the stored user when run; the text field holds the user id.
 */
class DelayedShowTask implements Runnable {

    final BubbleManager owner;
    final String text;
    final boolean animate;

    DelayedShowTask(BubbleManager bubbleManager, String user, boolean anim) {
        this.owner = bubbleManager;
        this.text = user;
        this.animate = anim;
    }

    @Override
    public void run() {
        owner.addBubbleNow(text, animate);
    }
}
