/*
 * Re-exposes seven view ids from R.id under the same names, so callers can find views through this
 * class; each field holds exactly the int that R.id assigns.
 */
package com.evrotia.heart;

/** View ids, taken from the generated R. */
public final class ResId {
    public static final int action_done = R.id.action_done;
    public static final int contactRecyclerView = R.id.contactRecyclerView;
    public static final int contactSearchRecyclerView = R.id.contactSearchRecyclerView;
    public static final int contactSelectedRecyclerView = R.id.contactSelectedRecyclerView;
    public static final int groupRecyclerView = R.id.groupRecyclerView;
    public static final int searchEditText = R.id.searchEditText;
    public static final int toolbar = R.id.toolbar;
}
