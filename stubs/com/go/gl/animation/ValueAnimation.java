// Stand-in for the com.go.gl engine (not available): a value moved from one number to another over time, polled by animate().
package com.go.gl.animation;

import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

public class ValueAnimation extends Animation {
    private final Transformation3D mTemp = new Transformation3D();
    float mFrom;
    float mTo;
    float mValue;
    boolean mFinished = true;

    public ValueAnimation(float value) {
        mFrom = mTo = mValue = value;
        setInterpolator(new LinearInterpolator());
    }

    public void start(float from, float to, long duration) {
        mFrom = from;
        mTo = to;
        mValue = from;
        setDuration(duration);
        setStartTime(START_ON_FIRST_FRAME);
        mFinished = false;
    }

    public void start(float to, long duration) {
        start(mValue, to, duration);
    }

    /** Advances to the current time; true while still running. */
    public boolean animate() {
        if (mFinished) {
            return false;
        }
        boolean more = getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTemp);
        if (!more) {
            mValue = mTo;
            mFinished = true;
        }
        return more;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        mValue = mFrom + (mTo - mFrom) * interpolatedTime;
    }

    public float getValue() {
        return mValue;
    }

    public float getDstValue() {
        return mTo;
    }

    public boolean isFinished() {
        return mFinished;
    }

    /** Stops at the current value, without an end call. */
    public void stop() {
        mFinished = true;
    }

    /** Heads back to the start value, taking as long as it took to get here. */
    public void reverse() {
        long elapsed = mDuration;
        if (!mFinished && mStartTime >= 0) {
            elapsed = Math.min(mDuration, Math.max(0,
                    AnimationUtils.currentAnimationTimeMillis() - mStartTime - mStartOffset));
        }
        start(mValue, mFrom, elapsed);
    }
}
