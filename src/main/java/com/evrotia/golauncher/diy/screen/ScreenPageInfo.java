/*
 * One page of items, used as the element type of the binder controller's pending list. items
 * starts as an empty list, so callers can add to it without a null check.
 */
package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.ViewBindableInfo;

import java.util.ArrayList;

public class ScreenPageInfo {
    public int pageIndex;
    public ArrayList<ViewBindableInfo> items;

    public ScreenPageInfo() {
        super();

        items = new ArrayList<ViewBindableInfo>();
    }
}
