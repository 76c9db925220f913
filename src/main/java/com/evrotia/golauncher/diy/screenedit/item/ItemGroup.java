/*
 * Groups ViewSlot entries under one index, which stays -1 until it is assigned.
 */
package com.evrotia.golauncher.diy.screenedit.item;

import java.util.ArrayList;

public class ItemGroup {

    public int index = -1;
    public ArrayList<ViewSlot> items = new ArrayList<ViewSlot>();
}
