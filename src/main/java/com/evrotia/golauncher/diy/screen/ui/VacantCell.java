/*
 * Recycled cells are kept as a linked list threaded through next, and poolLock guards every pool
 * change.
 */
package com.evrotia.golauncher.diy.screen.ui;

/**
 * A cell area; recycled instances are kept in a shared pool of at most 100 entries
 */
final class VacantCell {
    int x, y, spanX, spanY;

    private VacantCell next;

    private static final Object poolLock = new Object();
    private static VacantCell pool;
    private static int poolSize = 0;
    private static final int POOL_MAX_SIZE = 100;

    /**
     * Takes the head of the pool, or allocates a new cell when the pool is empty. Fields are not
     * cleared, so callers must set x, y and both spans.
     */
    static VacantCell obtain() {
        synchronized (poolLock) {
            VacantCell result;

            if (null == pool) {
                result = new VacantCell();
            } else {
                result = pool;
                pool = result.next;
                poolSize--;
            }
            return result;
        }
    }

    void recycle() {
        synchronized (poolLock) {
            // Once the pool holds 100 cells, a recycled cell is not kept and is left to the
            // garbage collector.
            if (poolSize < POOL_MAX_SIZE) {
                poolSize++;
                next = pool;
                pool = this;
            }
        }
    }

    @Override
    public String toString() {
        return "VacantCell[x=" + x + ", y=" + y + ", spanX=" + spanX + ", spanY=" + spanY + "]";
    }
}
