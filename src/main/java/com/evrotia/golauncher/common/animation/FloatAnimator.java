/*
 * Animates one float between two fixed endpoints. animateIn runs toward mToValue and animateOut
 * runs back toward mFromValue, each through startAnimation on a single reused ValueAnimator.
 * mState records the direction of the run in progress: 1 in, 2 out, 0 idle. cancel and the
 * AnimatorEndListener added in the constructor reset it to 0. Callers read each frame's value
 * through getAnimator.
 */
package com.evrotia.golauncher.common.animation;

import android.animation.ValueAnimator;

public class FloatAnimator {

    private ValueAnimator mAnimator;

    private long mDuration;

    private float mFromValue;

    private float mToValue;

    /**
     * True only until the first start, so that run begins at mFromValue; every later run begins at
     * the current animated value.
     */
    private boolean mReversed = true;

    private Object mTag = null;

    int mState = 0;

    public FloatAnimator(long duration, float from, float to) {
        mAnimator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        mDuration = duration;
        mFromValue = from;
        mToValue = to;
        mAnimator.addListener(new AnimatorEndListener(this));
    }

    private void startAnimation(int state) {
        float from = 0;
        float to = 0;
        if (state == 1) {
            // On the first call both directions start at mFromValue, so a first animateOut runs
            // from mFromValue to mFromValue with duration 0.
            from = mReversed ? mFromValue : (Float) mAnimator.getAnimatedValue();
            to = mToValue;
        } else {
            from = mReversed ? mFromValue : (Float) mAnimator.getAnimatedValue();
            to = mFromValue;
        }
        // Cancelling first stops the running pass, and cancel also sets mState to 0, so the new
        // state must be stored after this call or it would be wiped.
        cancel();
        mState = state;
        // The duration is scaled by the distance still to travel. Example: mDuration 300 with 60%
        // of the range left gives 180. The result is clamped to 0..mDuration.
        final float range = Math.abs(mToValue - mFromValue);
        // A zero range would divide by zero, so the full duration is used instead.
        long duration = range == 0 ? mDuration : (long) (mDuration * Math.abs(to - from) / range);
        duration = Math.max(0, Math.min(duration, mDuration));
        mAnimator.setDuration(duration);
        mAnimator.setFloatValues(from, to);
        mAnimator.start();
        mReversed = false;
    }

    public void cancel() {
        mAnimator.cancel();
        mState = 0;
    }

    public void animateIn() {
        startAnimation(1);
    }

    public void animateOut() {
        startAnimation(2);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public ValueAnimator getAnimator() {
        return mAnimator;
    }
}
