/*
 * Orders items by priority level through compareInts, so ascending order puts lower levels first.
 */
package com.evrotia.golauncher.sort;

public class PriorityComparator extends OrderedComparator<PriorityItem> {
    @Override
    protected int compareItems(PriorityItem lhs, PriorityItem rhs) {
        return compareInts(lhs.getPriorityLv(), rhs.getPriorityLv());
    }
}
