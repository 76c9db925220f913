/*
 * Supplies the invoke count and last invoke time that the invoke comparators read.
 */
package com.evrotia.golauncher.sort;

public interface InvokeCountItem extends SortableItem {
    public int getInvokeCount();

    public long getLastInvokeTime();
}
