/*
 * Rotates about the axis (axisX, axisY, rotateAxisZ) by an angle interpolated linearly between
 * fromDegrees and toDegrees. initialize resolves each pivot from its type and value against the
 * view and parent sizes. A resolved pivot of all zeros uses the axis-only rotation; any other
 * pivot rotates about that point.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.animation;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Transformation3D;

public class Rotate3DAnimation extends Animation {

    private float fromDegrees;

    private float toDegrees;

    private int pivotXType;

    private int pivotYType;
    
    private int pivotZType;

    private float pivotXValue;

    private float pivotYValue;
    
    private float pivotZValue;

    private float resolvedPivotX;

    private float resolvedPivotY;
    
    private float resolvedPivotZ;
    
    private float axisX;
    
    private float axisY;
    
    private float rotateAxisZ;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        // E.g. 0 to 90 degrees at time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        // Before initialize all resolved pivots are 0, so the axis-only path is taken.
        if (resolvedPivotX == 0 && resolvedPivotY == 0 && resolvedPivotZ == 0) {
            t.setRotateAxisAngle(degrees, axisX, axisY, rotateAxisZ);
        } else {
            t.setRotateAxisAngle(degrees, axisX, axisY, rotateAxisZ, resolvedPivotX, resolvedPivotY,
                    resolvedPivotZ);
        }

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        resolvedPivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        resolvedPivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
        // Z has no depth size of its own, so it resolves against height and parent height.
        resolvedPivotZ = resolveSize(pivotZType, pivotZValue, height, parentHeight);
    }

}
