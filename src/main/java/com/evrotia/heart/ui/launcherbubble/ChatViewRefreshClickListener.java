/*
 * Click handler that only asks the bubble manager to hide its dialog; the held chat view is not
 * used.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;

class ChatViewRefreshClickListener implements View.OnClickListener {
    final LauncherChatView view;

    ChatViewRefreshClickListener(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BubbleManager2.getInstance().hideDialog();
    }
}
