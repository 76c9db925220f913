package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

/** Cancel of the delete-conversation dialog: leaves the selection. */
class EmptyClickListener implements View.OnClickListener {
    final BubbleChatListView listView;

    EmptyClickListener(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.exitEditMode();
    }
}
