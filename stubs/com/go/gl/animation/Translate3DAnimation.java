// Stand-in for the com.go.gl engine (not available): moves by an x, y, z offset (z toward the viewer).
package com.go.gl.animation;

public class Translate3DAnimation extends Animation {
    private final int[] mTypes;
    private final float[] mValues;
    private final float[] mResolved = new float[6];

    public Translate3DAnimation(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
        this(ABSOLUTE, fromX, ABSOLUTE, toX, ABSOLUTE, fromY, ABSOLUTE, toY, ABSOLUTE, fromZ, ABSOLUTE, toZ);
    }

    public Translate3DAnimation(int fromXType, float fromX, int toXType, float toX, int fromYType, float fromY,
            int toYType, float toY, int fromZType, float fromZ, int toZType, float toZ) {
        mTypes = new int[] {fromXType, toXType, fromYType, toYType, fromZType, toZType};
        mValues = new float[] {fromX, toX, fromY, toY, fromZ, toZ};
        System.arraycopy(mValues, 0, mResolved, 0, 6);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        for (int i = 0; i < 6; i++) {
            boolean horizontal = i < 2;
            mResolved[i] = resolveSize(mTypes[i], mValues[i], horizontal ? width : height,
                    horizontal ? parentWidth : parentHeight);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        float[] r = mResolved;
        t.setTranslate(r[0] + (r[1] - r[0]) * interpolatedTime, r[2] + (r[3] - r[2]) * interpolatedTime,
                r[4] + (r[5] - r[4]) * interpolatedTime);
    }
}
