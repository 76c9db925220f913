/*
 * Mutable pair of an id, -1 until set, and an integer index that starts at 0.
 */
package com.evrotia.golauncher.diy.screen.icon;

public class Identity {
    private long id = -1L;
    private int index;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
