/*
 * Network listener whose success and failure callbacks both do nothing, so a request's result is
 * ignored; the held chat view is never read.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class EmptyNetCallback implements NetListener {


    final BubbleChatView chatView;

    EmptyNetCallback(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onSuccess(HttpAction httpAction, Object result) {

    }

    @Override
    public void onFailure(HttpAction httpAction, int errorCode) {

    }
}
