/*
 * Base for chained comparators: compare checks the order field, asks the subclass through
 * compareItems, and on a tie falls through to the comparator set by setNext, which applies its own
 * order. Chains can be any length, and each link breaks the ties left by the one before it.
 */
package com.evrotia.golauncher.sort;

public abstract class OrderedComparator<T extends SortableItem> {
    // 0表示升序，1表示降序
    protected int order;

    private OrderedComparator<SortableItem> next;

    public void setOrder(int order) {
        this.order = order;
    }

    public void setNext(OrderedComparator<? extends SortableItem> next) {
        // This cast is unchecked, so every item compared through the chain must implement the item
        // type of every comparator in it, or a later compareItems throws ClassCastException.
        this.next = (OrderedComparator<SortableItem>) next;
    }

    public int compare(T lhs, T rhs) {
        if (1 != order && 0 != order) {
            throw new IllegalAccessError("mOrder is error, current value is:" + order);
        }

        int result = compareItems(lhs, rhs);
        if (0 == result && null != next) {
            result = next.compare(lhs, rhs);
        }
        return result;
    }

    protected abstract int compareItems(T lhs, T rhs);

    protected int compareInts(int i1, int i2) {
        int result = i1 > i2 ? 1 : (i1 < i2 ? -1 : 0);
        // Order 1 flips a non-zero result: compareInts(3, 5) gives -1 with order 0 and 1 with
        // order 1, and ties stay 0.
        if (0 != result && 0 != order) {
            result = result >= 0 ? -1 : 1;
        }

        return result;
    }

    protected int compareLongs(long i1, long i2) {
        int result = i1 > i2 ? 1 : (i1 < i2 ? -1 : 0);
        if (0 != result && 0 != order) {
            result = result >= 0 ? -1 : 1;
        }

        return result;
    }

}
