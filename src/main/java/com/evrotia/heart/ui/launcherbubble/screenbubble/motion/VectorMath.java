/*
 * Returns dest minus src for x, y and pointId in a new TimedPoint, the reverse of the argument
 * order, and Trajectory.interpolate relies on that sign.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble.motion;

import com.evrotia.heart.ui.launcherbubble.screenbubble.TimedPoint;

public class VectorMath {


    public static TimedPoint subtract(TimedPoint src, TimedPoint dest) {
        TimedPoint diff = new TimedPoint();

        diff.x = dest.x - src.x;
        diff.y = dest.y - src.y;
        diff.pointId = dest.pointId - src.pointId;

        return diff;
    }
}
