/*
 * Supplies the title that TitleComparator turns into a sort key.
 */
package com.evrotia.golauncher.sort;

public interface TitledItem extends SortableItem {
    public String getTitle();
}
