/*
 * Broadcast receiver that finishes the launcher on any broadcast it receives, without reading the
 * intent's action or extras.
 */
package com.evrotia.golauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the launcher when a broadcast arrives.
 */
class FinishOnReceiveReceiver extends BroadcastReceiver {
	final SupLauncher launcher;

	FinishOnReceiveReceiver(SupLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		launcher.finish();
	}
}
