/*
 * Declares a holder of named int constants, each a distinct positive value that rises in
 * declaration order. Every field is static final with a constant initializer, so Java inlines the
 * values into any class that reads them, and a changed value reaches callers only after they are
 * recompiled.
 */
package com.evrotia.heart;

public final class Anim {
    /**
     * Values start at 2131034112 and mostly climb by one per field. All stay below
     * Integer.MAX_VALUE (2147483647), so they fit a signed int.
     */
    public static final int abc_fade_in = 2131034112;

    public static final int abc_fade_out = 2131034113;

    public static final int abc_grow_fade_in_from_bottom = 2131034114;

    public static final int abc_popup_enter = 2131034115;

    public static final int abc_popup_exit = 2131034116;

    public static final int abc_shrink_fade_out_from_bottom = 2131034117;

    public static final int abc_slide_in_bottom = 2131034118;

    public static final int abc_slide_in_top = 2131034119;

    public static final int abc_slide_out_bottom = 2131034120;

    public static final int abc_slide_out_top = 2131034121;

    public static final int activity_narrow_in = 2131034122;

    public static final int activity_narrow_out = 2131034123;

    public static final int activity_zoom_in = 2131034124;

    public static final int activity_zoom_out = 2131034125;

    public static final int alpha_in = 2131034126;

    public static final int alpha_in_bubble_preview = 2131034127;

    public static final int alpha_out = 2131034128;

    public static final int alpha_out_bubble_dim = 2131034129;

    public static final int design_fab_in = 2131034130;

    public static final int design_fab_out = 2131034131;

    public static final int design_snackbar_in = 2131034132;

    public static final int design_snackbar_out = 2131034133;

    public static final int fade_in = 2131034134;

    /**
     * fade_out is 2131034136, not 2131034135, because the sequence skips one after fade_in, so an
     * id cannot be derived by adding one to its neighbour; layout_alpha_in then skips 2131034137
     * as well.
     */
    public static final int fade_out = 2131034136;

    public static final int layout_alpha_in = 2131034138;

    public static final int layout_translation_from_bottom = 2131034139;

    public static final int layout_translation_from_top = 2131034140;

    public static final int layout_zoom_in = 2131034141;

    public static final int magic_toolbar_alpha_in = 2131034142;

    public static final int magic_toolbar_alpha_out = 2131034143;

    public static final int narrow_in = 2131034144;

    public static final int narrow_out = 2131034145;

    /**
     * Another gap: narrow_out ends at 2131034145 and rotate_in resumes at 2131034148, skipping two
     * values.
     */
    public static final int rotate_in = 2131034148;

    public static final int rotate_out = 2131034149;

    public static final int translation_down = 2131034150;

    public static final int translation_up = 2131034151;

    public static final int viewflipper_alpha_in = 2131034152;

    public static final int viewflipper_alpha_out = 2131034153;

    public static final int viewflipper_left_in = 2131034154;

    public static final int viewflipper_left_out = 2131034155;

    public static final int viewflipper_right_in = 2131034156;

    public static final int viewflipper_right_out = 2131034157;

    public static final int wallpaper_fade_in = 2131034158;

    /**
     * zoom_in skips one past wallpaper_fade_in (2131034158 to 2131034160), and the rest run
     * consecutively to zoom_out_center at 2131034165.
     */
    public static final int zoom_in = 2131034160;

    public static final int zoom_in_bubble_chat = 2131034161;

    public static final int zoom_in_center = 2131034162;

    public static final int zoom_out = 2131034163;

    public static final int zoom_out_bubble_chat = 2131034164;

    public static final int zoom_out_center = 2131034165;
}
