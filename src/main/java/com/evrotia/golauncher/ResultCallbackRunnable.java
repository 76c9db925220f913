/*
 * Defers delivery of an activity result so it can be posted and run later. run passes the stored
 * result code and intent data to the callback's onResult.
 */
package com.evrotia.golauncher;

import android.content.Intent;

/**
 * Delivers a result to the callback.
 */
class ResultCallbackRunnable implements Runnable {
	final SupLauncher launcher;
	final ActivityCallback callback;
	final int resultCode;
	final Intent data;

	ResultCallbackRunnable(SupLauncher launcher, ActivityCallback callback, int resultCode, Intent data) {
		this.launcher = launcher;
		this.callback = callback;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void run() {
		callback.onResult(resultCode, data);
	}
}
