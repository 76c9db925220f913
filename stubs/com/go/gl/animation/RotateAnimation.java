// Stand-in for the com.go.gl engine (not available): rotates in the view plane about a pivot.
package com.go.gl.animation;

public class RotateAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final int mPivotXType;
    private final float mPivotXValue;
    private final int mPivotYType;
    private final float mPivotYValue;
    private float mPivotX;
    private float mPivotY;

    public RotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
            float pivotYValue) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mPivotXType = pivotXType;
        mPivotXValue = pivotXValue;
        mPivotYType = pivotYType;
        mPivotYValue = pivotYValue;
        mPivotX = pivotXType == ABSOLUTE ? pivotXValue : 0;
        mPivotY = pivotYType == ABSOLUTE ? pivotYValue : 0;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        t.setRotateAxisAngle(mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime, 0, 0, 1, mPivotX, mPivotY, 0);
    }
}
