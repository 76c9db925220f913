// Stand-in for the com.go.gl engine (not available): moves by an x, y offset.
package com.go.gl.animation;

public class TranslateAnimation extends Animation {
    private final int[] mTypes;
    private final float[] mValues;
    private float mFromX;
    private float mToX;
    private float mFromY;
    private float mToY;

    public TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        this(ABSOLUTE, fromXDelta, ABSOLUTE, toXDelta, ABSOLUTE, fromYDelta, ABSOLUTE, toYDelta);
    }

    public TranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType,
            float fromYValue, int toYType, float toYValue) {
        mTypes = new int[] {fromXType, toXType, fromYType, toYType};
        mValues = new float[] {fromXValue, toXValue, fromYValue, toYValue};
        mFromX = fromXValue;
        mToX = toXValue;
        mFromY = fromYValue;
        mToY = toYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mFromX = resolveSize(mTypes[0], mValues[0], width, parentWidth);
        mToX = resolveSize(mTypes[1], mValues[1], width, parentWidth);
        mFromY = resolveSize(mTypes[2], mValues[2], height, parentHeight);
        mToY = resolveSize(mTypes[3], mValues[3], height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        t.setTranslate(mFromX + (mToX - mFromX) * interpolatedTime, mFromY + (mToY - mFromY) * interpolatedTime);
    }
}
