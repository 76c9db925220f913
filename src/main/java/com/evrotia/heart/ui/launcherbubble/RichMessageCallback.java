package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

/** Result of recording a magic or wallpaper message on the server; the chat itself is unaffected. */
class RichMessageCallback implements NetListener<Object> {
    final BubbleChatView chatView;

    RichMessageCallback(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onSuccess(HttpAction action, Object data) {
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        SupLog.debug("rich message not recorded: " + code);
    }
}
