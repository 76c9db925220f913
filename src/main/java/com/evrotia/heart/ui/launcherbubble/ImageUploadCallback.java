/*
 * Upload listener for an image message. On success, the returned URL is written into the message's
 * image body, and the message is sent through the chat view as the given type with that URL. A
 * failed upload does nothing.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class ImageUploadCallback implements NetListener<String> {


    final BubbleChatView chatView;
    final EMMessage message;
    final ChatManager.MsgType msgType;

    ImageUploadCallback(BubbleChatView chatView, EMMessage message, ChatManager.MsgType msgType) {
        this.chatView = chatView;
        this.message = message;
        this.msgType = msgType;
    }

    @Override
    public void onSuccess(HttpAction action, String url) {
        ((ImageMessageBody) message.getBody()).setRemoteUrl(url);
        // The URL is set on the body first, so the message that is sent already carries it.
        chatView.sendMagicMessage(message, msgType, null, url);
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {

    }
}
