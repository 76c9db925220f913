/*
 * Orders items by installed time through compareLongs, so the order setting decides the direction.
 */
package com.evrotia.golauncher.sort;

public class InstalledTimeComparator extends OrderedComparator<InstalledTimeItem> {
    @Override
    protected int compareItems(InstalledTimeItem lhs, InstalledTimeItem rhs) {
        return compareLongs(lhs.getInstalledTime(), rhs.getInstalledTime());
    }
}
