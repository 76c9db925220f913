/*
 * Supplies two lists of intent items, one for a left group and one for a right group.
 */
package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.diy.screenedit.item.IntentItem;

import java.util.List;

public interface GroupProvider {
    List<IntentItem> getLeftGroups();

    List<IntentItem> getRightGroups();
}
