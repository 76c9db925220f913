/*
 * Pairs a GLView with its index and a selected flag that starts false.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import com.go.gl.view.GLView;

public class ViewSlot {

    public int index;
    public GLView view;
    public boolean selected = false;
}
