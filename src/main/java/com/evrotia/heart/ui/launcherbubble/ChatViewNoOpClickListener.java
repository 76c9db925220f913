/*
 * Click listener that ignores every click and never reads its held view; attaching it still makes
 * a view clickable.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class ChatViewNoOpClickListener implements View.OnClickListener {
    final LauncherChatView view;

    ChatViewNoOpClickListener(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
