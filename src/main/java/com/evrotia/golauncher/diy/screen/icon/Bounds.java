/*
 * Mutable rectangle of position and size, the object that BoundedAppItem and BoundedFolder
 * delegate their BoundsAccessor calls to. Values are stored as given with no range checks, so a
 * negative width or height is kept.
 */
package com.evrotia.golauncher.diy.screen.icon;

public class Bounds implements BoundsAccessor {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Holders keep this instance by reference, so changes through one holder are visible to all.
     */
    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public int getY() {
        return this.y;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }
}
