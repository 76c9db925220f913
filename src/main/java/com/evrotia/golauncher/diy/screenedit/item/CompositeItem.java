/*
 * Forwards label and icon reads and writes to an inner item chosen by itemType: type 203 goes to
 * containerItem, type 201 goes to textItem, and any other type uses the BaseItem fields. The
 * protected constructor sets itemType to 0, so the forwarding branches apply only after itemType,
 * which is protected, is changed. For those types the matching inner item must already be
 * non-null.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.graphics.drawable.Drawable;

public class CompositeItem extends BaseItem {

    protected ContainerItem containerItem;
    protected TextItem textItem;

    public ContainerItem getContainerItem() {
        return containerItem;
    }

    @Override
    public void setLabel(String label) {
        if (itemType == 203) {
            containerItem.setLabel(label);
        } else if (itemType == 201) {
            textItem.setLabel(label);
        } else {
            super.setLabel(label);
        }
    }

    @Override
    public String getLabel() {
        return itemType == 203 ?
                containerItem.getLabel() : itemType == 201 ?
                textItem.getLabel() : super.getLabel();
    }

    @Override
    public Drawable getIcon() {
        return itemType == 203 ?
                containerItem.getIcon() : itemType == 201 ?
                textItem.getIcon() : super.getIcon();
    }

    @Override
    public void setIcon(Drawable icon) {
        if (itemType == 203) {
            containerItem.setIcon(icon);
        } else if (itemType == 201) {
            textItem.setIcon(icon);
        } else {
            super.setIcon(icon);
        }
    }

    protected CompositeItem() {
        super(0);
    }
}
