/*
 * Custom look for a desktop icon, kept under a database id: a replacement icon, a style number and
 * a title. As a Broadcaster it notifies registered items when the icon or title changes, and as a
 * StyledItem it returns itself as its own style.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.graphics.drawable.BitmapDrawable;

import com.evrotia.golauncher.broadcast.Broadcaster;

public class IconStyle extends Broadcaster
        implements
        StyledItem {
    /**
     * -1 matches the value loadIconStyle treats as no style.
     */
    private long id = -1L;
    private BitmapDrawable icon;
    private int iconStyle;
    private String title;

    public IconStyle(long id) {
        super();
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    @Override
    public BitmapDrawable getIcon() {
        return icon;
    }

    public void setIcon(BitmapDrawable icon) {
        // Compared by reference, so only setting a different object broadcasts.
        if (this.icon != icon) {
            this.icon = icon;
            // message 0: icon changed
            broadCast(0, 0);
        }
    }

    @Override
    public int getIconStyle() {
        return iconStyle;
    }

    /**
     * Unlike icon and title, a change here sends no broadcast.
     */
    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Reference comparison: an equal string held in a different object still broadcasts.
        if (this.title != title) {
            this.title = title;
            // message 1: title changed
            broadCast(1, 0);
        }
    }

    @Override
    public IconStyle getStyle() {
        return this;
    }
}
