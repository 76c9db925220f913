/*
 * Waits for the shared-element transition to end and then asks the detail activity to load the
 * full image. Start, cancel, pause and resume do nothing.
 */
package com.evrotia.heart.ui.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/** The full image is loaded once the shared thumbnail has moved into place. */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class SharedElementTransitionListener implements Transition.TransitionListener {
    final ImageDetailActivity activity;

    SharedElementTransitionListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Unregistering first means this transition object triggers the load at most once, even if
        // it runs again.
        transition.removeListener(this);
        activity.loadFullImage();
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
