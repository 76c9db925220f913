/*
 * Loads package icons, renders drawables into icon bitmaps with optional shrinking and shadow, and
 * reports whether a page has loaded and the padding for an icon type.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface IconProvider {
    Drawable loadIcon(String packageName);

    Bitmap createIconBitmap(Drawable drawable, boolean needShrink, boolean addShadow);

    boolean isPageLoaded(int pageId);

    int getIconPadding(int type);
}
