/*
 * Runnable, posted by BubbleMessageHandler after showing the pager, that hides the screen bubble
 * if the manager is still expanded and its chat view has an overlay.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

class RecheckBubbleTask implements Runnable {
    final BubbleMessageHandler handler;

    RecheckBubbleTask(BubbleMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.owner.expanded) {
            if (handler.owner.chatView.hasOverlay())
                handler.owner.setScreenBubbleVisible(false);
        }
    }
}
