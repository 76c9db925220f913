/*
 * Starts group creation with the list view's context, passing false and null, then asks the bubble
 * manager to dismiss the floating bubble.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;

class BubbleChatNewGroupClickListener implements View.OnClickListener {
    final BubbleChatListView listView;

    BubbleChatNewGroupClickListener(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        CreateGroupActivity.startCreateGroup(listView.getContext(), false, null);
        BubbleManager2.getInstance().dismissBubble();
    }
}
