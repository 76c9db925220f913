/*
 * Holder for two public rectangles, an icon area and a drop zone, both null until assigned.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.graphics.Rect;

public class RectPair {
    public Rect iconRect;
    public Rect dropZone;
}
