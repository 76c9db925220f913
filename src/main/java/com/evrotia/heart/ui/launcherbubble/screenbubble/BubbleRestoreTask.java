/*
 * Runnable that asks the bubble service to request overlay permission, using the shared app
 * context.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import com.evrotia.heart.ChatManager2;

final class BubbleRestoreTask implements Runnable {

    @Override
    public void run() {
        ScreenBubbleService.requestOverlayPermission(ChatManager2.getContext());
    }
}
