// Stand-in for the com.go.gl engine (not available): a value animation that eases by its interpolator.
package com.go.gl.animation;

import android.view.animation.DecelerateInterpolator;

public class InterpolatorValueAnimation extends ValueAnimation {

    public InterpolatorValueAnimation(float value) {
        super(value);
        setInterpolator(new DecelerateInterpolator());
    }
}
