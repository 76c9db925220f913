// Stand-in for the com.go.gl engine (not available): a time-based view animation (Android's rules) producing a Transformation3D.
package com.go.gl.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Animation {
    public static final int INFINITE = -1;
    public static final int RESTART = 1;
    public static final int REVERSE = 2;
    public static final int START_ON_FIRST_FRAME = -1;
    public static final int ABSOLUTE = 0;
    public static final int RELATIVE_TO_SELF = 1;
    public static final int RELATIVE_TO_PARENT = 2;

    long mStartTime = START_ON_FIRST_FRAME;
    long mStartOffset;
    long mDuration;
    int mRepeatCount;
    int mRepeated;
    int mRepeatMode = RESTART;
    boolean mFillBefore = true;
    boolean mFillAfter;
    boolean mFillEnabled;
    boolean mFillAfterSet;
    boolean mStartOffsetSet;
    boolean mDurationSet;
    boolean mStarted;
    boolean mEnded;
    boolean mInitialized;
    private boolean mCycleFlip;
    Interpolator mInterpolator;
    AnimationListener mListener;

    public interface AnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);

        void onAnimationRepeat(Animation animation);

        /** Called every frame with the interpolated time. */
        void onAnimationProcessing(Animation animation, float interpolatedTime);
    }

    public void reset() {
        mStarted = false;
        mEnded = false;
        mInitialized = false;
        mCycleFlip = false;
        mRepeated = 0;
    }

    /** Ends the animation now; the listener hears the end if it had started. */
    public void cancel() {
        detach();
        mStartTime = Long.MIN_VALUE;
    }

    public void detach() {
        if (mStarted && !mEnded) {
            mEnded = true;
            if (mListener != null) {
                mListener.onAnimationEnd(this);
            }
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        reset();
        mInitialized = true;
    }

    protected float resolveSize(int type, float value, int size, int parentSize) {
        switch (type) {
            case RELATIVE_TO_SELF:
                return size * value;
            case RELATIVE_TO_PARENT:
                return parentSize * value;
            default:
                return value;
        }
    }

    public void setInterpolator(Interpolator i) {
        mInterpolator = i;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public void setStartOffset(long startOffset) {
        mStartOffset = startOffset;
        mStartOffsetSet = true;
    }

    public long getStartOffset() {
        return mStartOffset;
    }

    public void setDuration(long durationMillis) {
        mDuration = Math.max(0, durationMillis);
        mDurationSet = true;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount < 0 ? INFINITE : repeatCount;
    }

    public void setFillEnabled(boolean fillEnabled) {
        mFillEnabled = fillEnabled;
    }

    public void setFillBefore(boolean fillBefore) {
        mFillBefore = fillBefore;
    }

    public void setFillAfter(boolean fillAfter) {
        mFillAfter = fillAfter;
        mFillAfterSet = true;
    }

    public boolean getFillAfter() {
        return mFillAfter;
    }

    public void setStartTime(long startTimeMillis) {
        mStartTime = startTimeMillis;
        mStarted = false;
        mEnded = false;
        mCycleFlip = false;
        mRepeated = 0;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void start() {
        setStartTime(START_ON_FIRST_FRAME);
    }

    public boolean hasStarted() {
        return mStarted;
    }

    public boolean hasEnded() {
        return mEnded;
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    /** Applies the animation at this time to t; returns whether it goes on. */
    public boolean getTransformation(long currentTime, Transformation3D t) {
        if (mStartTime == START_ON_FIRST_FRAME) {
            mStartTime = currentTime;
        }
        long begin = mStartTime + mStartOffset;
        float normalized = mDuration != 0 ? (currentTime - begin) / (float) mDuration : currentTime < begin ? 0 : 1;
        boolean expired = normalized >= 1 || mStartTime == Long.MIN_VALUE;
        boolean more = !expired;
        if (!mFillEnabled) {
            normalized = Math.max(Math.min(normalized, 1), 0);
        }
        if ((normalized >= 0 || mFillBefore) && (normalized <= 1 || mFillAfter)) {
            if (!mStarted) {
                mStarted = true;
                if (mListener != null) {
                    mListener.onAnimationStart(this);
                }
            }
            normalized = Math.max(Math.min(normalized, 1), 0);
            if (mCycleFlip) {
                normalized = 1 - normalized;
            }
            float interpolated = (mInterpolator != null ? mInterpolator : defaultInterpolator()).getInterpolation(normalized);
            applyTransformation(interpolated, t);
            if (mListener != null && !mEnded) {
                mListener.onAnimationProcessing(this, interpolated);
            }
        }
        if (expired && !mEnded) {
            if (mRepeatCount == mRepeated || mStartTime == Long.MIN_VALUE) {
                mEnded = true;
                if (mListener != null) {
                    mListener.onAnimationEnd(this);
                }
            } else {
                if (mRepeatCount > 0) {
                    mRepeated++;
                }
                if (mRepeatMode == REVERSE) {
                    mCycleFlip = !mCycleFlip;
                }
                mStartTime = currentTime - mStartOffset;
                more = true;
                if (mListener != null) {
                    mListener.onAnimationRepeat(this);
                }
            }
        }
        return more;
    }

    Interpolator defaultInterpolator() {
        if (mInterpolator == null) {
            mInterpolator = new AccelerateDecelerateInterpolator();
        }
        return mInterpolator;
    }

    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
    }
}
