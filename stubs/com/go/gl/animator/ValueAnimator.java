// Stand-in for the com.go.gl engine (not available): an animator stepping a fraction over time on the main looper; subclasses evaluate values.
package com.go.gl.animator;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public class ValueAnimator extends Animator {
    public static final int RESTART = 1;
    public static final int REVERSE = 2;
    public static final int INFINITE = -1;
    private static final long FRAME = 16;
    private static final ArrayList<ValueAnimator> sRunning = new ArrayList<ValueAnimator>();
    private static Handler sHandler;
    /**
     * Frames come from a 16 ms Handler delay on the main looper, unlike Android's ValueAnimator,
     * which is driven by display frames through Choreographer.
     */
    private static final Runnable sTick = new Runnable() {
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            for (ValueAnimator a : sRunning.toArray(new ValueAnimator[sRunning.size()])) {
                a.animateFrame(now);
            }
            if (!sRunning.isEmpty()) {
                sHandler.postDelayed(this, FRAME);
            }
        }
    };

    private long mDuration = 300;
    private long mStartDelay;
    private int mRepeatCount;
    private int mRepeatMode = RESTART;
    private long mStartTime;
    private int mRepeated;
    private boolean mRunning;
    private float mFraction;
    /** Number of values the fraction runs across. */
    int mValueCount = 2;
    private ArrayList<AnimatorUpdateListener> mUpdateListeners;

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    public ValueAnimator() {
    }

    public static FloatValueAnimator ofFloat(float... values) {
        FloatValueAnimator a = new FloatValueAnimator();
        a.setFloatValues(values);
        return a;
    }

    @Override
    public ValueAnimator setDuration(long duration) {
        mDuration = Math.max(0, duration);
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setStartDelay(long startDelay) {
        mStartDelay = startDelay;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        if (mUpdateListeners == null) {
            mUpdateListeners = new ArrayList<AnimatorUpdateListener>();
        }
        mUpdateListeners.add(listener);
    }

    public void removeAllUpdateListeners() {
        mUpdateListeners = null;
    }

    public float getAnimatedFraction() {
        return mFraction;
    }

    @Override
    public void start() {
        if (mRunning) {
            cancel();
        }
        mRunning = true;
        mRepeated = 0;
        mStartTime = AnimationUtils.currentAnimationTimeMillis() + mStartDelay;
        for (AnimatorListener l : listeners()) {
            l.onAnimationStart(this);
        }
        setFraction(0);
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sRunning.add(this);
        sHandler.removeCallbacks(sTick);
        sHandler.postDelayed(sTick, FRAME);
    }

    @Override
    public void cancel() {
        if (mRunning) {
            for (AnimatorListener l : listeners()) {
                l.onAnimationCancel(this);
            }
            finish();
        }
    }

    public void end() {
        if (mRunning) {
            setFraction(mRepeatMode == REVERSE && mRepeated % 2 == 1 ? 0 : 1);
            finish();
        }
    }

    private void finish() {
        mRunning = false;
        sRunning.remove(this);
        for (AnimatorListener l : listeners()) {
            l.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    void animateFrame(long now) {
        if (!mRunning || now < mStartTime) {
            return;
        }
        float f = mDuration > 0 ? (now - mStartTime) / (float) mDuration : 1;
        if (f >= 1 && (mRepeatCount == INFINITE || mRepeated < mRepeatCount)) {
            int cycles = (int) f;
            mRepeated += cycles;
            mStartTime += cycles * mDuration;
            f -= cycles;
            for (AnimatorListener l : listeners()) {
                l.onAnimationRepeat(this);
            }
        }
        boolean done = f >= 1;
        f = Math.min(f, 1);
        setFraction(mRepeatMode == REVERSE && mRepeated % 2 == 1 ? 1 - f : f);
        if (done) {
            finish();
        }
    }

    private void setFraction(float linear) {
        float f = (mInterpolator != null ? mInterpolator : defaultInterpolator()).getInterpolation(linear);
        mFraction = f;
        int segments = Math.max(1, mValueCount - 1);
        int i = Math.min(segments - 1, (int) (f * segments));
        evaluate(f * segments - i, i, i + 1);
        if (mUpdateListeners != null) {
            for (AnimatorUpdateListener l : new ArrayList<AnimatorUpdateListener>(mUpdateListeners)) {
                l.onAnimationUpdate(this);
            }
        }
    }

    private android.view.animation.Interpolator defaultInterpolator() {
        if (mInterpolator == null) {
            mInterpolator = new AccelerateDecelerateInterpolator();
        }
        return mInterpolator;
    }

    /** Computes the animated value at the fraction between value startIndex and value endIndex. */
    protected void evaluate(float fraction, int startIndex, int endIndex) {
    }
}
