/*
 * Orders groups by the sort key that SortKeyConverter builds from each name, with every '!'
 * removed, and compares the keys as plain strings.
 */
package com.evrotia.heart.util;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.socialscreen.ui.common.getdata.SortKeyConverter;

import java.util.Comparator;

/**
 * Because this Comparator is raw, compare casts both arguments, and any element that is not a
 * SupGroupBean throws ClassCastException.
 */
final class SupGroupComparator implements Comparator {
    @Override
    public int compare(Object firstObj, Object secondObj) {
        SupGroupBean o1 = (SupGroupBean) firstObj;
        SupGroupBean o2 = (SupGroupBean) secondObj;
        return compareByName(o1, o2);
    }

    public int compareByName(SupGroupBean o1, SupGroupBean o2) {
        String first = SortKeyConverter.getInstance().toSortKey(o1.getName()).replace("!", "");
        String second = SortKeyConverter.getInstance().toSortKey(o2.getName()).replace("!", "");
        return first.compareTo(second);
    }
}
