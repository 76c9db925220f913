// Stand-in for the com.go.gl engine (not available): runs several animations together and composes their transformations.
package com.go.gl.animation;

import java.util.ArrayList;

public class AnimationSet extends Animation {
    private final ArrayList<Animation> mAnimations = new ArrayList<Animation>();
    private final boolean mShareInterpolator;
    private final Transformation3D mTemp = new Transformation3D();

    public AnimationSet(boolean shareInterpolator) {
        mShareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation a) {
        mAnimations.add(a);
        if (!mDurationSet) {
            mDuration = Math.max(mDuration, a.mStartOffset + a.mDuration);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        for (Animation a : mAnimations) {
            if (mDurationSet) {
                a.setDuration(mDuration);
            }
            if (mFillAfterSet) {
                a.setFillAfter(mFillAfter);
            }
            if (mShareInterpolator) {
                a.setInterpolator(defaultInterpolator());
            }
            a.initialize(width, height, parentWidth, parentHeight);
        }
    }

    @Override
    public void setStartTime(long startTimeMillis) {
        super.setStartTime(startTimeMillis);
        for (Animation a : mAnimations) {
            a.setStartTime(startTimeMillis);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (Animation a : mAnimations) {
            a.reset();
        }
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation3D t) {
        if (mStartTime == START_ON_FIRST_FRAME) {
            mStartTime = currentTime;
        }
        boolean cancelled = mStartTime == Long.MIN_VALUE;
        boolean more = false;
        boolean started = false;
        boolean ended = true;
        long childTime = currentTime - mStartOffset;
        for (int i = mAnimations.size() - 1; i >= 0; i--) {
            Animation a = mAnimations.get(i);
            if (a.mStartTime == START_ON_FIRST_FRAME) {
                a.mStartTime = mStartTime;
            }
            if (cancelled) {
                a.cancel();
            }
            mTemp.clear();
            more = a.getTransformation(childTime, mTemp) || more;
            t.compose(mTemp);
            started |= a.hasStarted();
            ended &= a.hasEnded();
        }
        if (started && !mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onAnimationStart(this);
            }
        }
        if (mStarted && !mEnded && mListener != null) {
            float f = mDuration == 0 ? 1 : (currentTime - mStartTime - mStartOffset) / (float) mDuration;
            mListener.onAnimationProcessing(this, Math.max(0, Math.min(1, f)));
        }
        if ((ended || cancelled) && !mEnded) {
            mEnded = true;
            if (mListener != null) {
                mListener.onAnimationEnd(this);
            }
        }
        return more && !cancelled;
    }
}
