// Stand-in for the com.go.gl engine (not available): fades between two alphas.
package com.go.gl.animation;

public class AlphaAnimation extends Animation {
    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        mFromAlpha = fromAlpha;
        mToAlpha = toAlpha;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        t.setAlpha(t.getAlpha() * (mFromAlpha + (mToAlpha - mFromAlpha) * interpolatedTime));
    }
}
