// Stand-in for the com.go.gl engine (not available): base of the property-style animators; listeners hear start, repeat, cancel and end.
package com.go.gl.animator;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class Animator {
    ArrayList<AnimatorListener> mListeners;
    Interpolator mInterpolator;
    Object mTarget;

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    public abstract void start();

    public abstract void cancel();

    public abstract boolean isRunning();

    public abstract Animator setDuration(long duration);

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setTarget(Object target) {
        mTarget = target;
    }

    public void addListener(AnimatorListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<AnimatorListener>();
        }
        mListeners.add(listener);
    }

    public void removeListener(AnimatorListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    ArrayList<AnimatorListener> listeners() {
        return mListeners == null ? new ArrayList<AnimatorListener>() : (ArrayList<AnimatorListener>) mListeners.clone();
    }
}
