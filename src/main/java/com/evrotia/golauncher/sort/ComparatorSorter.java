/*
 * Sorts a list in place with an OrderedComparator chain by adapting the chain to
 * java.util.Comparator through ComparatorWrapper.
 */
package com.evrotia.golauncher.sort;

import java.util.Collections;
import java.util.List;

/**
 * Desc: 基于Comparator的排序
 */
public class ComparatorSorter {

    public static void sort(List<? extends SortableItem> list,
                            OrderedComparator<? extends SortableItem> comparator) {
        try {
            // When the exception is caught the method returns normally, so the caller cannot tell
            // that sorting stopped early.
            Collections.sort(list, new ComparatorWrapper(comparator));
        } catch (IllegalArgumentException e) {
            // 忽略排序时比较结果不一致导致的异常
        }
    }
}
