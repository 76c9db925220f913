// Stand-in for the com.go.gl engine (not available): keeps the transform, alpha and clip state of a frame; draws no pixels.
package com.go.gl.graphics;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Keeps per-frame drawing state in software: a column-major 4x4 transform built with
 * android.opengl.Matrix, an alpha clamped to 0..255, a clip rectangle and a cull-face flag. save
 * pushes a snapshot of these four and returns the new depth, restore pops one and does nothing on
 * an empty stack, and reset empties it. translate also shifts the clip the opposite way so it
 * stays in local coordinates; scale and rotate leave the clip as it is.
 */
public class GLCanvas {
    private static float sDefaultFov = 45;

    private float[] mMatrix = new float[16];
    private int mAlpha = 255;
    private final RectF mClip = new RectF();
    private boolean mCullFace;
    private int mDrawColor;
    private int mHeight;
    private final ArrayList<Object[]> mStack = new ArrayList<Object[]>();
    private final float[] mTemp = new float[32];

    public GLCanvas() {
        reset(0, 0);
    }

    /** Starts a frame of the given size: identity transform, full alpha, clip to the frame. */
    public void reset(int width, int height) {
        android.opengl.Matrix.setIdentityM(mMatrix, 0);
        mAlpha = 255;
        mClip.set(0, 0, width, height);
        mHeight = height;
        mStack.clear();
    }

    public static void setDefaultFov(float fov) {
        sDefaultFov = fov;
    }

    /** Camera distance at which the plane z = 0 maps one unit to one pixel for a view of this height. */
    public static float cameraZForHeight(int height) {
        return (float) (height / 2f / Math.tan(Math.toRadians(sDefaultFov / 2)));
    }

    public float getCameraZ() {
        return cameraZForHeight(mHeight);
    }

    public int save() {
        mStack.add(new Object[] {mMatrix.clone(), mAlpha, new RectF(mClip), mCullFace});
        return mStack.size();
    }

    public void restore() {
        if (!mStack.isEmpty()) {
            Object[] s = mStack.remove(mStack.size() - 1);
            mMatrix = (float[]) s[0];
            mAlpha = (Integer) s[1];
            mClip.set((RectF) s[2]);
            mCullFace = (Boolean) s[3];
        }
    }

    public void restoreToCount(int saveCount) {
        while (mStack.size() >= saveCount && !mStack.isEmpty()) {
            restore();
        }
    }

    public int getSaveCount() {
        return mStack.size();
    }

    public void translate(float x, float y) {
        translate(x, y, 0);
    }

    public void translate(float x, float y, float z) {
        android.opengl.Matrix.translateM(mMatrix, 0, x, y, z);
        mClip.offset(-x, -y);
    }

    public void scale(float sx, float sy) {
        android.opengl.Matrix.scaleM(mMatrix, 0, sx, sy, 1);
    }

    public void scale(float sx, float sy, float px, float py) {
        translate(px, py);
        scale(sx, sy);
        translate(-px, -py);
    }

    public void rotate(float degrees) {
        rotateAxisAngle(degrees, 0, 0, 1);
    }

    public void rotate(float degrees, float px, float py) {
        translate(px, py);
        rotate(degrees);
        translate(-px, -py);
    }

    public void rotateAxisAngle(float angle, float x, float y, float z) {
        android.opengl.Matrix.rotateM(mMatrix, 0, angle, x, y, z);
    }

    /** Multiplies a column-major 4x4 matrix into the current transform. */
    public void concat(float[] m, int offset) {
        android.opengl.Matrix.multiplyMM(mTemp, 0, mMatrix, 0, m, offset);
        System.arraycopy(mTemp, 0, mMatrix, 0, 16);
    }

    public void concat(Matrix matrix) {
        float[] m = new float[16];
        convertMatrix2DTo3D(matrix, m, 0);
        concat(m, 0);
    }

    public static void convertMatrix2DTo3D(Matrix matrix, float[] out, int offset) {
        float[] v = new float[9];
        matrix.getValues(v);
        android.opengl.Matrix.setIdentityM(out, offset);
        out[offset] = v[Matrix.MSCALE_X];
        out[offset + 1] = v[Matrix.MSKEW_Y];
        out[offset + 3] = v[Matrix.MPERSP_0];
        out[offset + 4] = v[Matrix.MSKEW_X];
        out[offset + 5] = v[Matrix.MSCALE_Y];
        out[offset + 7] = v[Matrix.MPERSP_1];
        out[offset + 12] = v[Matrix.MTRANS_X];
        out[offset + 13] = v[Matrix.MTRANS_Y];
        out[offset + 15] = v[Matrix.MPERSP_2];
    }

    public void setAlpha(int alpha) {
        mAlpha = Math.max(0, Math.min(255, alpha));
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void multiplyAlpha(int alpha) {
        mAlpha = mAlpha * Math.max(0, Math.min(255, alpha)) / 255;
    }

    public boolean clipRect(float left, float top, float right, float bottom) {
        return mClip.intersect(left, top, right, bottom);
    }

    public boolean clipRect(int left, int top, int right, int bottom) {
        return clipRect((float) left, (float) top, (float) right, (float) bottom);
    }

    public boolean clipRect(Rect r) {
        return clipRect(r.left, r.top, r.right, r.bottom);
    }

    public void setCullFaceEnabled(boolean enabled) {
        mCullFace = enabled;
    }

    public boolean isCullFaceEnabled() {
        return mCullFace;
    }

    public void setDrawColor(int color) {
        mDrawColor = color;
    }

    /** Nothing is rasterised. */
    public void fillRect(float left, float top, float right, float bottom) {
    }

    /** Nothing is rasterised. */
    public void drawDrawable(Drawable drawable) {
    }
}
