// Stand-in for the com.go.gl engine (not available): a value animator over float values.
package com.go.gl.animator;

public class FloatValueAnimator extends ValueAnimator {
    private float[] mValues = {0, 1};
    private float mValue;

    public void setFloatValues(float... values) {
        mValues = values.length == 1 ? new float[] {mValue, values[0]} : values.clone();
        mValueCount = mValues.length;
        mValue = mValues[0];
    }

    @Override
    protected void evaluate(float fraction, int startIndex, int endIndex) {
        mValue = mValues[startIndex] + (mValues[endIndex] - mValues[startIndex]) * fraction;
    }

    public float getAnimatedValue() {
        return mValue;
    }
}
