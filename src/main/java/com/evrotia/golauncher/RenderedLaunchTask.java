package com.evrotia.golauncher;

import android.content.Intent;
import android.graphics.Rect;

/**
 * Deferred launch wrapper that fires once after the content view renders one frame.
 */
class RenderedLaunchTask implements Runnable {
	final SupLauncher launcher;
	final Intent intent;
	final Rect rect;
	final ActivityCallback callback;

	RenderedLaunchTask(SupLauncher launcher, Intent intent, Rect rect, ActivityCallback callback) {
		this.launcher = launcher;
		this.intent = intent;
		this.rect = rect;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Adds a second deferral: the launch runs only after contentView reports a rendered frame.
		launcher.contentView.postOnFrameRendered(new IntentLaunchRunnable(this));
	}
}
