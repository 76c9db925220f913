/*
 * Re-exposes the ShadowLayout attribute array and its five indices from R.styleable under the same
 * names.
 */
package com.evrotia.heart;

/** Styleable attribute arrays and indices, taken from the generated R. */
public final class Styleable {
    /**
     * Passed to obtainStyledAttributes; the index fields below are positions in this array, so
     * they only make sense together with it.
     */
    public static final int[] ShadowLayout = R.styleable.ShadowLayout;
    public static final int ShadowLayout_sl_cornerRadius = R.styleable.ShadowLayout_sl_cornerRadius;
    public static final int ShadowLayout_sl_dx = R.styleable.ShadowLayout_sl_dx;
    public static final int ShadowLayout_sl_dy = R.styleable.ShadowLayout_sl_dy;
    public static final int ShadowLayout_sl_shadowColor = R.styleable.ShadowLayout_sl_shadowColor;
    public static final int ShadowLayout_sl_shadowRadius = R.styleable.ShadowLayout_sl_shadowRadius;
}
