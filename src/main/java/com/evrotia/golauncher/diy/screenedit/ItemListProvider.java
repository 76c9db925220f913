/*
 * Returns a list of positioned items, with the list chosen by a boolean flag.
 */
package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.diy.screenedit.item.PositionItem;

import java.util.List;

public interface ItemListProvider {
    List<PositionItem> getItemList(boolean flag);
}
