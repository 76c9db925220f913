/*
 * Marker type that every item sorted through the OrderedComparator chain must implement.
 */
package com.evrotia.golauncher.sort;

public interface SortableItem {

}
