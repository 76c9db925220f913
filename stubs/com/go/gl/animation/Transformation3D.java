// Stand-in for the com.go.gl engine (not available): alpha and a 4x4 column-major transform applied by an animation.
package com.go.gl.animation;

import android.opengl.Matrix;

public class Transformation3D {
    private final float[] mMatrix = new float[16];
    private final float[] mTemp = new float[16];
    private float mAlpha = 1;

    public Transformation3D() {
        clear();
    }

    public Transformation3D clear() {
        Matrix.setIdentityM(mMatrix, 0);
        mAlpha = 1;
        return this;
    }

    public void set(Transformation3D t) {
        System.arraycopy(t.mMatrix, 0, mMatrix, 0, 16);
        mAlpha = t.mAlpha;
    }

    /** this = this * t; alphas multiply. */
    public void compose(Transformation3D t) {
        Matrix.multiplyMM(mTemp, 0, mMatrix, 0, t.mMatrix, 0);
        System.arraycopy(mTemp, 0, mMatrix, 0, 16);
        mAlpha *= t.mAlpha;
    }

    public float[] getMatrix() {
        return mMatrix;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public void setTranslate(float x, float y) {
        setTranslate(x, y, 0);
    }

    public void setTranslate(float x, float y, float z) {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.translateM(mMatrix, 0, x, y, z);
    }

    /** Scale about the pivot (px, py). */
    public void setScale(float sx, float sy, float px, float py) {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.translateM(mMatrix, 0, px, py, 0);
        Matrix.scaleM(mMatrix, 0, sx, sy, 1);
        Matrix.translateM(mMatrix, 0, -px, -py, 0);
    }

    public void setRotateAxisAngle(float angle, float x, float y, float z) {
        Matrix.setRotateM(mMatrix, 0, angle, x, y, z);
    }

    /** Rotation about an axis through the pivot (px, py, pz). */
    public void setRotateAxisAngle(float angle, float x, float y, float z, float px, float py, float pz) {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.translateM(mMatrix, 0, px, py, pz);
        Matrix.rotateM(mMatrix, 0, angle, x, y, z);
        Matrix.translateM(mMatrix, 0, -px, -py, -pz);
    }

    /** dst = R^T (src - T) for count xyz vectors, R and T being this transform's rotation and translation. */
    public void inverseRotateAndTranslateVector(float[] src, int srcOffset, float[] dst, int dstOffset, int count) {
        for (int n = 0; n < count; n++) {
            float x = src[srcOffset + n * 3] - mMatrix[12];
            float y = src[srcOffset + n * 3 + 1] - mMatrix[13];
            float z = src[srcOffset + n * 3 + 2] - mMatrix[14];
            for (int r = 0; r < 3; r++) {
                dst[dstOffset + n * 3 + r] = mMatrix[r * 4] * x + mMatrix[r * 4 + 1] * y + mMatrix[r * 4 + 2] * z;
            }
        }
    }
}
