// Stand-in for the com.go.gl engine (not available): a frame animation cut from one bitmap strip of rows x columns frames.
package com.go.gl.graphics.ext;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import com.go.gl.graphics.GLDrawable;

/**
 * Reports one cell of the rows x columns bitmap grid (each count at least one) as its intrinsic
 * size. start schedules run via the callback; run advances the frame modulo the cell count and
 * reschedules until stop.
 */
public class AnimationGLDrawable extends GLDrawable implements Runnable {
    private final int mRows;
    private final int mColumns;
    private int mFrame;
    private int mInterval = 100;
    private boolean mRunning;
    private boolean mClearSrc;

    public AnimationGLDrawable(Resources res, int resId, int rows, int columns) {
        super(new BitmapDrawable(res, BitmapFactory.decodeResource(res, resId)));
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
    }

    public AnimationGLDrawable(Resources res, Bitmap bitmap, int rows, int columns) {
        super(new BitmapDrawable(res, bitmap));
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
    }

    public Bitmap getBitmap() {
        return ((BitmapDrawable) mDrawable).getBitmap();
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    /** Whether the source bitmap is released with the drawable. */
    public void setClearSrc(boolean clearSrc) {
        mClearSrc = clearSrc;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
        }
    }

    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
    }

    @Override
    public void run() {
        if (mRunning) {
            mFrame = (mFrame + 1) % (mRows * mColumns);
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap b = getBitmap();
        return b == null ? -1 : b.getWidth() / mColumns;
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap b = getBitmap();
        return b == null ? -1 : b.getHeight() / mRows;
    }

    @Override
    public void clear() {
        stop();
        super.clear();
        if (mClearSrc && getBitmap() != null) {
            getBitmap().recycle();
        }
    }
}
