/*
 * Moves a view along the z axis while fading it, interpolating z offset and alpha linearly in
 * interpolated time, e.g. z from 0 to -100 at time 0.5 gives -50.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.animation;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Transformation3D;

public class DepthAnimation extends Animation {

    float fromTranslateZ;

    float toTranslateZ;

    float fromAlpha;

    float toAlpha;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        float currTranslateZ = fromTranslateZ
                + (toTranslateZ - fromTranslateZ) * interpolatedTime;
        float currAlpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        t.setTranslate(0, 0, currTranslateZ);
        t.setAlpha(currAlpha);
    }

}
