/*
 * Holds a for-result launch so it can be posted and run later. run passes the intent, request code
 * and listener unchanged to the launcher's launchForResult.
 */
package com.evrotia.golauncher;

import android.content.Intent;

/**
 * Forwards a for-result launch to the launcher.
 */
class LaunchIntentRunnable implements Runnable {
	final SupLauncher launcher;
	final Intent intent;
	final int requestCode;
	final ActivityResultListener callback;

	LaunchIntentRunnable(SupLauncher launcher, Intent intent, int requestCode,
			ActivityResultListener callback) {
		this.launcher = launcher;
		this.intent = intent;
		this.requestCode = requestCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		launcher.launchForResult(intent, requestCode, callback);
	}
}
