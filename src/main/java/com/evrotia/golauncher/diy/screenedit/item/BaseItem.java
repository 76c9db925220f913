/*
 * Base entry for screen-edit lists, holding an item type fixed at construction plus a label, an
 * icon and a back icon that are set through plain setters. getTitle delegates to getLabel, so a
 * subclass that overrides getLabel also changes the title seen through TitledItem.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.sort.TitledItem;

public class BaseItem implements TitledItem {

    /**
     * The type of item
     */
    protected int itemType;

    /**
     * The title of item
     */
    protected String label;

    /**
     * The icon of item
     */
    private Drawable icon;

    /**
     * The back icon
     */
    private Drawable backIcon;

    public BaseItem(int type) {
        this.itemType = type;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getBackIcon() {
        return backIcon;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    @Override
    public String getTitle() {
        return getLabel();
    }
}
