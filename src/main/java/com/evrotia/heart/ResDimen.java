package com.evrotia.heart;

/** Dimension resource ids, taken from the generated R. */
public final class ResDimen {
    public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
    public static final int icon_width_padding = R.dimen.icon_width_padding;
    public static final int item_margin = R.dimen.item_margin;
}
