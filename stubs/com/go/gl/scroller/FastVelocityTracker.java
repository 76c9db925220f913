// Stand-in for the com.go.gl engine (not available): pointer velocity over the recent touch moves.
package com.go.gl.scroller;

import android.view.MotionEvent;

/**
 * Keeps the last ten samples in a ring, restarting on ACTION_DOWN; 30 px over 60 ms within the 200
 * ms window with units 1000 gives 500.
 */
public class FastVelocityTracker {
    private static final int HISTORY = 10;
    private static final long HORIZON = 200;
    private final float[] mX = new float[HISTORY];
    private final float[] mY = new float[HISTORY];
    private final long[] mTime = new long[HISTORY];
    private int mCount;
    private int mNext;
    private float mXVelocity;
    private float mYVelocity;

    public void addMovement(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mCount = 0;
        }
        mX[mNext] = ev.getX();
        mY[mNext] = ev.getY();
        mTime[mNext] = ev.getEventTime();
        mNext = (mNext + 1) % HISTORY;
        mCount = Math.min(mCount + 1, HISTORY);
    }

    /** Velocity between the oldest sample within the horizon and the newest, in pixels per units ms. */
    public void computeCurrentVelocity(int units) {
        mXVelocity = 0;
        mYVelocity = 0;
        if (mCount < 2) {
            return;
        }
        int last = (mNext + HISTORY - 1) % HISTORY;
        int first = last;
        for (int i = 1; i < mCount; i++) {
            int k = (last + HISTORY - i) % HISTORY;
            if (mTime[last] - mTime[k] > HORIZON) {
                break;
            }
            first = k;
        }
        long dt = mTime[last] - mTime[first];
        if (dt > 0) {
            mXVelocity = (mX[last] - mX[first]) * units / dt;
            mYVelocity = (mY[last] - mY[first]) * units / dt;
        }
    }

    public float getXVelocity() {
        return mXVelocity;
    }

    public float getYVelocity() {
        return mYVelocity;
    }
}
