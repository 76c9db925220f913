/*
 * Static kinematics and oscillation helpers. acceleration is a shared value seeded by
 * BubbleConfig.initDimensions, while the methods take their acceleration as a parameter.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble.motion;

public class PhysicsFormulas {

    public static float acceleration;

    // Returns the smallest positive root, or NaN if there is none.
    public static float timeToReach(float distance, float acceleration, float velocity) {
        // Solves distance = velocity*t + acceleration*t*t/2 for t. For example, distance 100,
        // acceleration 2 and velocity 0 give roots 10 and -10, so the result is 10. A negative
        // discriminant or zero acceleration makes the roots NaN or infinite, and the result is
        // NaN.
        float time1 =
                (float) ((-velocity + Math.sqrt(velocity * velocity + 2 * acceleration * distance)) / acceleration);
        float time2 =
                (float) ((-velocity - Math.sqrt(velocity * velocity + 2 * acceleration * distance)) / acceleration);

        if (time1 > 0 && time2 < 0) {
            return time1;
        } else if (time1 < 0 && time2 > 0) {
            return time2;
        } else if (time1 > 0 && time2 > 0) {
            if (time1 > time2) {
                return time2;
            }
            return time1;
        } else {
            return Float.NaN;
        }
    }

    public static float proportionalValue(float sourceDomain, float targetDomain, float range,
                                          float value) {
        // Scales value by range/(targetDomain - sourceDomain); for example, 0, 200, 50 and 100
        // give 25.
        return range / (targetDomain - sourceDomain) * value;
    }

    public static float displacementAt(float start, float velocity, float acceleration, float time) {
        return start + (velocity * time) + (acceleration * time * time / 2);
    }

    /**
     * A sine of period 500 scaled by a linear factor, which is 0 at time 0, 250 and 500; time 375
     * gives -0.5*max. wobbleRight has the same shape with period 400.
     */
    public static double wobbleLeft(float max, float time) {
        return ((time - 500) / 250) * max * Math.sin((time - 250) * (2 * Math.PI / 500));
    }

    public static double wobbleRight(float max, float time) {
        return ((time - 400) / 200) * max * Math.sin((time - 200) * (2 * Math.PI / 400));
    }

}
