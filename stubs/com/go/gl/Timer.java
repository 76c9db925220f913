// Stand-in for the com.go.gl engine (not available): the engine clock switch per owner.
package com.go.gl;

import android.util.SparseBooleanArray;

public class Timer {
    private static final SparseBooleanArray sAutoUpdate = new SparseBooleanArray();

    /** Whether the engine clock of this owner advances on its own, outside frames. */
    public static void setAutoUpdate(int owner, boolean autoUpdate) {
        sAutoUpdate.put(owner, autoUpdate);
    }
}
