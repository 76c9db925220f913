/*
 * Screen item that also carries a Bounds rectangle, exposing its x, y, width and height through
 * BoundsAccessor by delegation. Constructors either wrap an invokable info with optional bounds
 * and style, or take a ScreenAppItem's invokable info and style object.
 */
package com.evrotia.golauncher.diy.screen.icon;

import com.evrotia.golauncher.app.info.BaseAppInfo;

public class BoundedAppItem extends ScreenItem implements BoundsAccessor {
    /**
     * Kept by reference, not copied, so the setters change the Bounds object passed in; may be
     * null.
     */
    private Bounds bounds;

    public BoundedAppItem(long id, BaseAppInfo info) {
        this(id, info, null);
    }

    public BoundedAppItem(long id, BaseAppInfo info, Bounds bounds) {
        this(id, info, bounds, null);
    }

    public BoundedAppItem(long id, BaseAppInfo info, Bounds bounds, IconStyle style) {
        super(id, info, style);
        this.bounds = bounds;
    }

    public BoundedAppItem(long id, ScreenAppItem source) {
        this(id, source, null);
    }

    public BoundedAppItem(long id, ScreenAppItem source, Bounds bounds) {
        // The new item points at the same IconStyle as source, so a title or icon change through
        // one shows on both.
        this(id, source.getInvokableInfo(), bounds, source.getStyle());
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public Bounds getBounds() {
        return this.bounds;
    }

    @Override
    public int getX() {
        // Without bounds, every getter returns -1 and every setter does nothing.
        return (this.bounds != null) ? this.bounds.getX() : -1;
    }

    @Override
    public void setX(int x) {
        if (this.bounds != null) {
            this.bounds.setX(x);
        }

    }

    @Override
    public int getY() {
        return (this.bounds != null) ? this.bounds.getY() : -1;
    }

    @Override
    public void setY(int y) {
        if (this.bounds != null) {
            this.bounds.setY(y);
        }
    }

    @Override
    public int getWidth() {
        return (this.bounds != null) ? this.bounds.getWidth() : -1;
    }

    @Override
    public void setWidth(int w) {
        if (this.bounds != null) {
            this.bounds.setWidth(w);
        }
    }

    @Override
    public int getHeight() {
        return (this.bounds != null) ? this.bounds.getHeight() : -1;
    }

    @Override
    public void setHeight(int h) {
        if (this.bounds != null) {
            this.bounds.setHeight(h);
        }
    }
}
