/*
 * Chat view for the bubble that gives its manager the first chance to handle the Back key.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.Context;
import android.view.KeyEvent;

import com.evrotia.heart.ui.launcherbubble.LauncherChatView;

class BubbleChatView2 extends LauncherChatView {

    final BubbleManager owner;

    BubbleChatView2(BubbleManager manager, Context context, String user) {
        super(context, user);
        this.owner = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of a Back press with no repeats goes to the manager. If the manager
        // returns true, the key is consumed. In every other case, including key down and a false
        // result, normal dispatch runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (event.getRepeatCount() == 0) {
                        if (owner.onBackPressed(false)) {
                            return true;
                        }
                    }
                default:
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
