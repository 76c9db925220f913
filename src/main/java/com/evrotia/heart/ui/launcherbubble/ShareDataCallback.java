/*
 * Selection callback that takes one chosen item, preferring the first cropped path over the first
 * raw path, and starts a screen bubble for the stored message with that single-item list.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.socialscreen.ui.common.getdata.SelectionCallback;

import java.util.ArrayList;

class ShareDataCallback implements SelectionCallback {


    final BubbleChatView chatView;
    final EMMessage message;

    ShareDataCallback(BubbleChatView chatView, EMMessage message) {
        this.chatView = chatView;
        this.message = message;
    }

    @Override
    public void onSelectionDone(final int source, ArrayList<String> data, ArrayList<String> cropData) {
        ArrayList<String> list = new ArrayList<String>();

        // Only the first path is used, even when more were selected.
        if (cropData != null && cropData.size() > 0) {
            list.add(0, cropData.get(0));
        } else if (data != null && data.size() > 0) {
            list.add(0, data.get(0));
        }
        // When both lists are null or empty, an empty list is passed; the source argument is not
        // used.
        ScreenBubbleService.startBubbleForMessage(20, chatView.getContext(), true, message, list);

    }
}
