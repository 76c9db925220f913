/*
 * Orders items by invoke count through compareInts, so the order setting decides the direction.
 */
package com.evrotia.golauncher.sort;

public  class InvokeCountComparator extends OrderedComparator<InvokeCountItem> {

    @Override
    protected int compareItems(InvokeCountItem lhs, InvokeCountItem rhs) {
        return compareInts(lhs.getInvokeCount(), rhs.getInvokeCount());
    }
}
