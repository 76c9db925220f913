package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

/** Cancel of the delete-messages dialog: the selection is dropped. */
class DeleteCancelListener implements View.OnClickListener {
    final BubbleChatView chatView;

    DeleteCancelListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        chatView.exitEditMode();
    }
}
