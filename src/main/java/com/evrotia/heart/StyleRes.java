package com.evrotia.heart;

/** Style resource ids, taken from the generated R. */
public final class StyleRes {
    public static final int loading_dialog = R.style.loading_dialog;
}
