/*
 * Confirms the delete-messages dialog by asking the chat view to delete the selected messages.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

/** OK of the delete-messages dialog. */
class DeleteConfirmListener implements View.OnClickListener {
    final BubbleChatView chatView;

    DeleteConfirmListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        chatView.deleteSelected();
    }
}
