/*
 * Supplies a list of app items.
 */
package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.diy.screenedit.item.AppItem;

import java.util.List;

public interface ItemSource {
    List<AppItem> getItems();
}
