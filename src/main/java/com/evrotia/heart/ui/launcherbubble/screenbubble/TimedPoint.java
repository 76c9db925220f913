/*
 * Point with an extra long id, which the constructors that take no id set to DEFAULT_ID.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.graphics.Point;

public class TimedPoint extends Point {
    /**
     * Read when each point is built, so changing it affects only points created afterwards.
     */
    public static long DEFAULT_ID = -1;

    public long pointId;

    public TimedPoint() {
        pointId = DEFAULT_ID;
    }

    public TimedPoint(int x, int y) {
        super(x, y);
        pointId = DEFAULT_ID;
    }

    public TimedPoint(int x, int y, long id) {
        super(x, y);
        pointId = id;
    }
}
