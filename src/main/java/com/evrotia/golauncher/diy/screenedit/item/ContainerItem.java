/*
 * Read-only holder of a Resources object, a child WidgetItem and a name; this class defines no
 * setters, and its protected constructor sets itemType to 0.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.content.res.Resources;

public class ContainerItem extends BaseItem {

    private Resources resources;
    private WidgetItem child;
    private String name;

    protected ContainerItem() {
        super(0);
    }

    public Resources getResources() {
        return resources;
    }

    public WidgetItem getChild() {
        return child;
    }

    public String getName() {
        return name;
    }
}
