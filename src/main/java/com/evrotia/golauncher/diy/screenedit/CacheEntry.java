/*
 * Holds one thumbnail's load state and a soft reference to its bitmap.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class CacheEntry {
    int state;
    SoftReference<Bitmap> bitmapRef;

    CacheEntry() {
    }
}
