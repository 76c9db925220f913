// Stand-in for the com.go.gl engine (not available): a grid mesh of (divX+1) x (divY+1) vertices over a rectangle, y pointing up.
package com.go.gl.graphics.geometry;

import android.graphics.RectF;

/**
 * Vertices run row by row, x fastest. setBounds spaces them evenly and negates y: a 2x1 grid over
 * (0,0,10,10) gets x 0, 5, 10 and y 0, -10.
 */
public class GLGrid {
    protected final int mDivX;
    protected final int mDivY;
    protected float[] mPositionArray;
    protected float[] mTexcoordArray;
    private final RectF mBounds = new RectF();

    public GLGrid(int divX, int divY, boolean useTexture) {
        mDivX = Math.max(1, divX);
        mDivY = Math.max(1, divY);
        int n = (mDivX + 1) * (mDivY + 1);
        mPositionArray = new float[n * 3];
        if (useTexture) {
            mTexcoordArray = new float[n * 2];
            setTexcoords(0, 0, 1, 1);
        }
    }

    public int getDivX() {
        return mDivX;
    }

    public int getDivY() {
        return mDivY;
    }

    public float[] getPositionArray() {
        return mPositionArray;
    }

    /** Floats per row of vertices. */
    public int getPositionArrayStride() {
        return (mDivX + 1) * 3;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        mBounds.set(left, top, right, bottom);
        onBoundsChange(left, top, right, bottom);
    }

    public RectF getBounds() {
        return mBounds;
    }

    /** Lays the vertices out flat over the bounds (x right, y up, z 0). */
    protected void onBoundsChange(float left, float top, float right, float bottom) {
        int i = 0;
        for (int y = 0; y <= mDivY; y++) {
            for (int x = 0; x <= mDivX; x++) {
                mPositionArray[i++] = left + (right - left) * x / mDivX;
                mPositionArray[i++] = -(top + (bottom - top) * y / mDivY);
                mPositionArray[i++] = 0;
            }
        }
    }

    public void setTexcoords(float u0, float v0, float u1, float v1) {
        if (mTexcoordArray == null) {
            return;
        }
        int i = 0;
        for (int y = 0; y <= mDivY; y++) {
            for (int x = 0; x <= mDivX; x++) {
                mTexcoordArray[i++] = u0 + (u1 - u0) * x / mDivX;
                mTexcoordArray[i++] = v0 + (v1 - v0) * y / mDivY;
            }
        }
    }
}
