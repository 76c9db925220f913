/*
 * Handler on a given Looper that passes every message to its owner's dispatchMessage, so
 * BaseResponseHandler hooks run on that Looper's thread.
 */
package com.evrotia.heart.work.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 异步通信消息处理句柄
 */
class ResponseMessageHandler extends Handler {

    private final BaseResponseHandler owner;

    ResponseMessageHandler(BaseResponseHandler responseHandler, Looper looper) {
        super(looper);
        owner = responseHandler;
    }

    @Override
    public void handleMessage(Message message) {
        owner.dispatchMessage(message);
    }
}
