package com.evrotia.heart;

/** Color resource ids, taken from the generated R. */
public final class Colors {
    public static final int black_alpha = R.color.black_alpha;
}
