// Stand-in for the com.go.gl engine (not available): builds Android interpolators by curve kind and easing.
package com.go.gl.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class InterpolatorFactory {
    public static final int LINEAR = 0;
    /** Power curve; params[0] is the power (2 if none). */
    public static final int POWER = 1;
    /** Overshooting curve; params[0] is the tension (2 if none). */
    public static final int BACK = 2;
    public static final int BOUNCE = 3;
    public static final int VISCOUS_FLUID = 5;

    public static final int EASE_OUT = 0;
    public static final int EASE_IN = 1;
    public static final int EASE_IN_OUT = 2;

    public static Interpolator getInterpolator(int type) {
        return getInterpolator(type, EASE_OUT, null);
    }

    public static Interpolator getInterpolator(int type, int easing, float[] params) {
        float p = params != null && params.length > 0 ? params[0] : 2;
        switch (type) {
            case POWER:
                return easing == EASE_IN ? new AccelerateInterpolator(p / 2)
                        : easing == EASE_IN_OUT ? new AccelerateDecelerateInterpolator() : new DecelerateInterpolator(p / 2);
            case BACK:
                return easing == EASE_IN ? new AnticipateInterpolator(p)
                        : easing == EASE_IN_OUT ? new AnticipateOvershootInterpolator(p) : new OvershootInterpolator(p);
            case BOUNCE:
                return new BounceInterpolator();
            case VISCOUS_FLUID:
                return new Interpolator() {
                    // exponential approach scaled so that f(1) = 1
                    private final float mNormalize = 1 / fluid(1);

                    private float fluid(float x) {
                        x *= 8;
                        return x < 1 ? x - (1 - (float) Math.exp(-x))
                                : 0.36787944f + (1 - (float) Math.exp(1 - x)) * (1 - 0.36787944f);
                    }

                    public float getInterpolation(float input) {
                        return fluid(input) * mNormalize;
                    }
                };
            default:
                return new LinearInterpolator();
        }
    }
}
