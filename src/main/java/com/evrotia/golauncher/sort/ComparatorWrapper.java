/*
 * Adapts an OrderedComparator to the raw Comparator that Collections.sort takes. Every element
 * must be a SortableItem, or the casts in compare throw ClassCastException.
 */
package com.evrotia.golauncher.sort;

import java.util.Comparator;

final class ComparatorWrapper implements Comparator {
    final OrderedComparator comparator;

    ComparatorWrapper(OrderedComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareItems((SortableItem) o, (SortableItem) o2);
    }

    @SuppressWarnings("unchecked")
    public int compareItems(SortableItem lhs, SortableItem rhs) {
        return comparator.compare(lhs, rhs);
    }
}
