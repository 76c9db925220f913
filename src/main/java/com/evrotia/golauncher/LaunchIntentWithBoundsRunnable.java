/*
 * Captures an intent, a bounds rectangle and a callback so that an activity launch can be
 * deferred. run forwards them straight to launchActivity, whereas RenderedLaunchTask first waits
 * for a rendered frame.
 */
package com.evrotia.golauncher;

import android.content.Intent;
import android.graphics.Rect;

/**
 * Runnable wrapper that launches an activity with the given bounds.
 */
class LaunchIntentWithBoundsRunnable implements Runnable {
    final SupLauncher launcher;
    final Intent intent;
    final Rect rect;
    final ActivityCallback callback;

    LaunchIntentWithBoundsRunnable(SupLauncher launcher, Intent intent, Rect rect, ActivityCallback callback) {
        this.launcher = launcher;
        this.intent = intent;
        this.rect = rect;
        this.callback = callback;
    }

    @Override
    public void run() {
        launcher.launchActivity(intent, rect, callback);
    }
}
