package com.evrotia.heart;

/** Animation resource ids, taken from the generated R. */
public final class AnimRes {
    public static final int alpha_in = R.anim.alpha_in;
    public static final int alpha_out_bubble_dim = R.anim.alpha_out_bubble_dim;
}
