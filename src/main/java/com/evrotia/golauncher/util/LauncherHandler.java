/*
 * Abstract Handler bound to the main looper, so each message runs on the UI thread. handleMessage
 * forwards the message to the subclass's onHandleMessage.
 */
package com.evrotia.golauncher.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程上处理消息的Handler
 */
public abstract class LauncherHandler extends Handler {
	public LauncherHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		onHandleMessage(msg);
	}

	public abstract void onHandleMessage(Message msg);

	public void postMessage(Message msg) {
		sendMessage(msg);
	}
}
