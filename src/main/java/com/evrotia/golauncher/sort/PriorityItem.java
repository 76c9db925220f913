/*
 * Supplies the priority level that PriorityComparator sorts on.
 */
package com.evrotia.golauncher.sort;

public interface PriorityItem extends SortableItem {
    public int getPriorityLv();
}
