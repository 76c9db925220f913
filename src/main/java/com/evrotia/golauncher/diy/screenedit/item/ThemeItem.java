/*
 * Carries a Resources object, flags, a package name, a resource id, a drawable name and a label
 * name. Each is an independent field with a plain getter and setter, and none is derived from
 * another. The constructor sets itemType to 1000, and since no method here checks the fields
 * against each other, callers must keep them consistent.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import android.content.res.Resources;

public class ThemeItem extends BaseItem {

    private Resources resources;
    private int flags;

    private String packageName;
    private int resId;
    private String drawableName;

    private String labelName;

    public ThemeItem() {
        super(1000);
    }

    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
