/*
 * Wraps an optional AnimationListener so that the end of the drag animation also ends the drag on
 * the owning DragController. Start and repeat events are only forwarded.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.animation.AnimationListenerAdapter;

class DragAnimationListener2 extends AnimationListenerAdapter {
    final DragController owner;
    final AnimationListener listener;

    DragAnimationListener2(DragController ref, AnimationListener l) {
        owner = ref;
        listener = l;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The drag is ended before the wrapped listener's onAnimationEnd, so that listener already
        // sees the drag as over. A null listener still ends the drag.
        owner.endDrag();
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
