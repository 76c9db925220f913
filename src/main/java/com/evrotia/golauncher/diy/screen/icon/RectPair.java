package com.evrotia.golauncher.diy.screen.icon;

import android.graphics.Rect;

public class RectPair {
    public Rect first;
    public Rect second;
}
