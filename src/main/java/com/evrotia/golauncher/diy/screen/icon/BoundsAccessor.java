/*
 * Read and write access to an item's x, y, width and height, implemented by Bounds and by the
 * items that delegate to one.
 */
package com.evrotia.golauncher.diy.screen.icon;

public interface BoundsAccessor {
    int getX();

    void setX(int x);

    int getY();

    void setY(int y);

    int getWidth();

    void setWidth(int width);

    void setHeight(int height);

    int getHeight();
}
