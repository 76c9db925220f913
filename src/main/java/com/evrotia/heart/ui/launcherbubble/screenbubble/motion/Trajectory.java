/*
 * Linear motion helpers over TimedPoint samples whose pointId serves as a timestamp.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble.motion;

import com.evrotia.heart.ui.launcherbubble.screenbubble.TimedPoint;

import java.util.concurrent.LinkedBlockingDeque;

public class Trajectory {

    public TimedPoint interpolate(TimedPoint src, TimedPoint dest, long time) {
        TimedPoint delta = VectorMath.subtract(src, dest);
        // Slopes are per unit of pointId between the two samples, and the result extrapolates from
        // src with no clamping. For example, src (0,0) at 100 and dest (100,50) at 200 give
        // (50,25) at time 150. Equal timestamps make the slopes infinite or NaN.
        float slopeX = (1F * delta.x) / delta.pointId;
        float slopeY = (1F * delta.y) / delta.pointId;
        long dt = time - src.pointId;
        return new TimedPoint((int) (slopeX * dt + src.x), (int) (slopeY * dt + src.y));
    }

    /**
     * Drops points from the head only while they are older than the threshold, so it relies on the
     * deque being in ascending pointId order.
     */
    public void removeExpired(long expiredThreshold, final LinkedBlockingDeque<TimedPoint> points) {
        TimedPoint head = points.peek();
        while (head != null && points.peek().pointId < expiredThreshold) {
            points.poll();
            head = points.peek();
        }
    }

}
