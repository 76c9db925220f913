/*
 * Supplies the installed time that InstalledTimeComparator sorts on.
 */
package com.evrotia.golauncher.sort;

public interface InstalledTimeItem extends SortableItem {
    public long getInstalledTime();
}
