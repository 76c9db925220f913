/*
 * Orders items by last invoke time through compareLongs, following the order setting.
 */
package com.evrotia.golauncher.sort;

public class LastInvokeComparator extends OrderedComparator<InvokeCountItem> {
    @Override
    protected int compareItems(InvokeCountItem lhs, InvokeCountItem rhs) {
        return compareLongs(lhs.getLastInvokeTime(), rhs.getLastInvokeTime());
    }
}
