package com.evrotia.socialscreen;

/**
 * Each constant is an Android resource ID in the form 0xPPTTEEEE: package byte 0x7f, type byte
 * 0x05 for every animation here, then a 16-bit entry index. For example, 0x7f05002a splits into
 * 0x7f, 0x05 and entry 0x002a, which is 42.
 */
public final class R$anim
{
	/**
	 * These are compile-time constants, so classes that reference them copy the number in.
	 * Changing a value here without rebuilding those classes leaves them using the old ID.
	 */
	public static final int abc_fade_in = 0x7f050000;
	public static final int abc_fade_out = 0x7f050001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
	public static final int abc_popup_enter = 0x7f050003;
	public static final int abc_popup_exit = 0x7f050004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
	public static final int abc_slide_in_bottom = 0x7f050006;
	public static final int abc_slide_in_top = 0x7f050007;
	public static final int abc_slide_out_bottom = 0x7f050008;
	public static final int abc_slide_out_top = 0x7f050009;
	public static final int activity_narrow_in = 0x7f05000a;
	public static final int activity_narrow_out = 0x7f05000b;
	public static final int activity_zoom_in = 0x7f05000c;
	public static final int activity_zoom_out = 0x7f05000d;
	public static final int alpha_in = 0x7f05000e;
	public static final int alpha_in_bubble_preview = 0x7f05000f;
	public static final int alpha_out = 0x7f050010;
	public static final int alpha_out_bubble_dim = 0x7f050011;
	public static final int design_fab_in = 0x7f050012;
	public static final int design_fab_out = 0x7f050013;
	public static final int design_snackbar_in = 0x7f050014;
	public static final int design_snackbar_out = 0x7f050015;
	public static final int fade_in = 0x7f050016;
	public static final int fade_in_fast = 0x7f050017;
	public static final int fade_out = 0x7f050018;
	public static final int fade_out_fast = 0x7f050019;
	public static final int layout_alpha_in = 0x7f05001a;
	public static final int layout_translation_from_bottom = 0x7f05001b;
	public static final int layout_translation_from_top = 0x7f05001c;
	public static final int layout_zoom_in = 0x7f05001d;
	public static final int magic_toolbar_alpha_in = 0x7f05001e;
	public static final int magic_toolbar_alpha_out = 0x7f05001f;
	public static final int narrow_in = 0x7f050020;
	public static final int narrow_out = 0x7f050021;
	public static final int quickaction_below_enter = 0x7f050022;
	public static final int quickaction_below_exit = 0x7f050023;
	public static final int rotate_in = 0x7f050024;
	public static final int rotate_out = 0x7f050025;
	public static final int translation_down = 0x7f050026;
	public static final int translation_up = 0x7f050027;
	public static final int viewflipper_alpha_in = 0x7f050028;
	public static final int viewflipper_alpha_out = 0x7f050029;
	public static final int viewflipper_left_in = 0x7f05002a;
	public static final int viewflipper_left_out = 0x7f05002b;
	public static final int viewflipper_right_in = 0x7f05002c;
	public static final int viewflipper_right_out = 0x7f05002d;
	public static final int wallpaper_fade_in = 0x7f05002e;
	public static final int wizard_home_animate = 0x7f05002f;
	public static final int zoom_in = 0x7f050030;
	public static final int zoom_in_bubble_chat = 0x7f050031;
	public static final int zoom_in_center = 0x7f050032;
	public static final int zoom_out = 0x7f050033;
	public static final int zoom_out_bubble_chat = 0x7f050034;
	/**
	 * Indices run from 0x0000 to 0x0035, which is 54 animations. If a value differs from the
	 * packaged resource table, the lookup loads another animation or throws
	 * Resources.NotFoundException.
	 */
	public static final int zoom_out_center = 0x7f050035;
}
