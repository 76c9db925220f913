/*
 * Clears a FloatAnimator's tag when the ValueAnimator this listener is attached to ends on a value
 * of exactly 0, for example after running back down to its start.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.evrotia.golauncher.common.animation.FloatAnimator;

class AnimEndCallback extends AnimatorListenerAdapter {
    final GLCellLayout layout;
    final FloatAnimator endCallback;

    AnimEndCallback(GLCellLayout layout, FloatAnimator endCallback) {
        this.layout = layout;
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener must be attached to a ValueAnimator that produces Float values, or this
        // cast fails.
        float animVal = (Float) ((ValueAnimator) animation).getAnimatedValue();
        if (animVal == 0.0f) {
            endCallback.setTag(null);
        }
    }
}
