/*
 * Anything that supplies an icon, a style number and an IconStyle, implemented by IconStyle itself
 * and by desktop items and folders.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.graphics.drawable.BitmapDrawable;

public interface StyledItem {
    BitmapDrawable getIcon();

    int getIconStyle();

    IconStyle getStyle();
}
