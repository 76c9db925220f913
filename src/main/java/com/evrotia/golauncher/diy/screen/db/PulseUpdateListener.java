/*
 * Drives each pulse frame. With animated value v going from 0 to 1 and back, the pivot y is set to
 * -10·v and the scale to 1 + 0.05·v (v 0.5 gives 1.025); the scale goes to translate as both
 * arguments, then the view is redrawn.
 */
package com.evrotia.golauncher.diy.screen.db;

import android.animation.ValueAnimator;

class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final IconAnimator animator;

    PulseUpdateListener(IconAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animator.pulseAnimator != null) {
            // Leaving state 1, or losing the view on reset, makes isTransformable false, so the
            // pulse cancels itself before the view is touched.
            if (!animator.isTransformable()) {
                animator.cancelPulse();
            } else {
                float value = (Float) animation.getAnimatedValue();
                // Pivot
                animator.iconView.setPivot(0, value * (-10));
                // Scale
                float scale = 1;
                scale *= (1 - value + 1.05f * value);
                animator.iconView.translate(scale, scale);

                // Redraw
                animator.iconView.invalidate();
            }
        }
    }
}
