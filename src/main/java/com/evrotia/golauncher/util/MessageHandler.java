/*
 * Abstract Handler bound to the main looper that forwards each message to the subclass's handle.
 * sendEmpty sends only a what code, and removeAll clears every pending message and callback.
 */
package com.evrotia.golauncher.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程上处理消息的Handler
 */
public abstract class MessageHandler extends Handler {
	public MessageHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		handle(msg);
	}

	public abstract void handle(Message msg);

	public void sendEmpty(int what) {
		sendEmptyMessage(what);
	}

	public void removeAll() {
		removeCallbacksAndMessages(null);
	}
}
