package com.evrotia.socialscreen;

/**
 * Type byte 0x0e is shared by every color ID here, and indices do not follow declaration order.
 * One run of entries fills 0x0000 to 0x008f, and a second run continues from 0x0090 to 0x009b.
 * That makes 156 IDs, so the position of a line says nothing about its index.
 */
public final class R$color
{
	/**
	 * These are IDs, not ARGB values. Resolve them with Resources.getColor or
	 * ContextCompat.getColor before passing them to any method that expects a color int. Otherwise
	 * the ID number itself is drawn as a color.
	 */
	public static final int ChatAccentColor = 0x7f0e0000;
	public static final int ChatAccentColor_Translucent = 0x7f0e0001;
	public static final int ChatPrimaryColor = 0x7f0e0002;
	public static final int ChatPrimaryDarkColor = 0x7f0e0003;
	/**
	 * 0x7f0e0090 starts the second run, yet it is declared between entries 0x0003 and 0x0004.
	 * Sorting by name and sorting by ID therefore give different orders.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f0e0090;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f0e0091;
	public static final int abc_color_highlight_material = 0x7f0e0092;
	/**
	 * The list returns to the first run here at 0x0004. Any code that walks IDs by adding one must
	 * not assume the next declared name comes next.
	 */
	public static final int abc_input_method_navigation_guard = 0x7f0e0004;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f0e0093;
	public static final int abc_primary_text_disable_only_material_light = 0x7f0e0094;
	public static final int abc_primary_text_material_dark = 0x7f0e0095;
	public static final int abc_primary_text_material_light = 0x7f0e0096;
	/**
	 * The base name takes 0x0097 from the second run, while its _normal, _pressed and _selected
	 * variants take 0x0005 to 0x0007. Similar names do not mean nearby IDs.
	 */
	public static final int abc_search_url_text = 0x7f0e0097;
	public static final int abc_search_url_text_normal = 0x7f0e0005;
	public static final int abc_search_url_text_pressed = 0x7f0e0006;
	public static final int abc_search_url_text_selected = 0x7f0e0007;
	public static final int abc_secondary_text_material_dark = 0x7f0e0098;
	public static final int abc_secondary_text_material_light = 0x7f0e0099;
	public static final int accent_material_dark = 0x7f0e0008;
	public static final int accent_material_light = 0x7f0e0009;
	public static final int actionModeBackground = 0x7f0e000a;
	public static final int activity_transparent = 0x7f0e000b;
	public static final int appwidget_error_color = 0x7f0e000c;
	public static final int background_floating_material_dark = 0x7f0e000d;
	public static final int background_floating_material_light = 0x7f0e000e;
	public static final int background_material_dark = 0x7f0e000f;
	public static final int background_material_light = 0x7f0e0010;
	public static final int black_alpha = 0x7f0e0011;
	public static final int black_alpha40 = 0x7f0e0012;
	public static final int black_semi_transparent = 0x7f0e0013;
	public static final int bright_foreground_disabled_material_dark = 0x7f0e0014;
	public static final int bright_foreground_disabled_material_light = 0x7f0e0015;
	public static final int bright_foreground_inverse_material_dark = 0x7f0e0016;
	public static final int bright_foreground_inverse_material_light = 0x7f0e0017;
	public static final int bright_foreground_material_dark = 0x7f0e0018;
	public static final int bright_foreground_material_light = 0x7f0e0019;
	public static final int btn_blue_normal = 0x7f0e001a;
	public static final int btn_blue_pressed = 0x7f0e001b;
	public static final int btn_follow = 0x7f0e001c;
	public static final int btn_guide_normal = 0x7f0e001d;
	public static final int btn_guide_press = 0x7f0e001e;
	public static final int btn_login_normal = 0x7f0e001f;
	public static final int btn_login_press = 0x7f0e0020;
	public static final int bubble_dark_background = 0x7f0e0021;
	public static final int button_material_dark = 0x7f0e0022;
	public static final int button_material_light = 0x7f0e0023;
	public static final int cardview_dark_background = 0x7f0e0024;
	public static final int cardview_light_background = 0x7f0e0025;
	public static final int cardview_shadow_end_color = 0x7f0e0026;
	public static final int cardview_shadow_start_color = 0x7f0e0027;
	public static final int colorDisable = 0x7f0e0028;
	public static final int colorNormal = 0x7f0e0029;
	public static final int complaint_title_green = 0x7f0e002a;
	public static final int conversation = 0x7f0e002b;
	public static final int cpv_default_color = 0x7f0e002c;
	public static final int dark_grey = 0x7f0e002d;
	public static final int dark_grey_alpha = 0x7f0e002e;
	public static final int default_fill_color = 0x7f0e002f;
	public static final int default_shadow_color = 0x7f0e0030;
	public static final int design_fab_shadow_end_color = 0x7f0e0031;
	public static final int design_fab_shadow_mid_color = 0x7f0e0032;
	public static final int design_fab_shadow_start_color = 0x7f0e0033;
	public static final int design_fab_stroke_end_inner_color = 0x7f0e0034;
	public static final int design_fab_stroke_end_outer_color = 0x7f0e0035;
	public static final int design_fab_stroke_top_inner_color = 0x7f0e0036;
	public static final int design_fab_stroke_top_outer_color = 0x7f0e0037;
	public static final int design_snackbar_background_color = 0x7f0e0038;
	public static final int design_textinput_error_color = 0x7f0e0039;
	public static final int desk_setting_bg_color = 0x7f0e003a;
	public static final int desk_setting_title_color_new = 0x7f0e003b;
	public static final int dim_foreground_disabled_material_dark = 0x7f0e003c;
	public static final int dim_foreground_disabled_material_light = 0x7f0e003d;
	public static final int dim_foreground_material_dark = 0x7f0e003e;
	public static final int dim_foreground_material_light = 0x7f0e003f;
	public static final int dividerColor = 0x7f0e0040;
	public static final int foreground_material_dark = 0x7f0e0041;
	public static final int foreground_material_light = 0x7f0e0042;
	public static final int gl_appwidget_error_color = 0x7f0e0043;
	public static final int guide_miui_gray = 0x7f0e0044;
	public static final int guide_miui_green = 0x7f0e0045;
	public static final int guide_miui_title = 0x7f0e0046;
	public static final int half_black = 0x7f0e0047;
	public static final int highlighted_text_material_dark = 0x7f0e0048;
	public static final int highlighted_text_material_light = 0x7f0e0049;
	public static final int hint_foreground_material_dark = 0x7f0e004a;
	public static final int hint_foreground_material_light = 0x7f0e004b;
	public static final int icon_gray = 0x7f0e004c;
	public static final int icon_outline_color = 0x7f0e004d;
	public static final int input_text_color = 0x7f0e004e;
	public static final int input_text_hint_color = 0x7f0e004f;
	public static final int loading_dark = 0x7f0e0050;
	public static final int loading_light = 0x7f0e0051;
	public static final int material_blue_grey_800 = 0x7f0e0052;
	public static final int material_blue_grey_900 = 0x7f0e0053;
	public static final int material_blue_grey_950 = 0x7f0e0054;
	public static final int material_deep_teal_200 = 0x7f0e0055;
	public static final int material_deep_teal_500 = 0x7f0e0056;
	public static final int material_grey_100 = 0x7f0e0057;
	public static final int material_grey_300 = 0x7f0e0058;
	public static final int material_grey_50 = 0x7f0e0059;
	public static final int material_grey_600 = 0x7f0e005a;
	public static final int material_grey_800 = 0x7f0e005b;
	public static final int material_grey_850 = 0x7f0e005c;
	public static final int material_grey_900 = 0x7f0e005d;
	public static final int myAccentColor = 0x7f0e005e;
	public static final int myDrawerBackground = 0x7f0e005f;
	public static final int myNavigationColor = 0x7f0e0060;
	public static final int myPrimaryColor = 0x7f0e0061;
	public static final int myPrimaryDarkColor = 0x7f0e0062;
	public static final int myTextPrimaryColor = 0x7f0e0063;
	public static final int myWindowBackground = 0x7f0e0064;
	public static final int preview_transparent = 0x7f0e0065;
	public static final int primary_dark_material_dark = 0x7f0e0066;
	public static final int primary_dark_material_light = 0x7f0e0067;
	public static final int primary_material_dark = 0x7f0e0068;
	public static final int primary_material_light = 0x7f0e0069;
	public static final int primary_text_default_material_dark = 0x7f0e006a;
	public static final int primary_text_default_material_light = 0x7f0e006b;
	public static final int primary_text_disabled_material_dark = 0x7f0e006c;
	public static final int primary_text_disabled_material_light = 0x7f0e006d;
	public static final int ripple_material_dark = 0x7f0e006e;
	public static final int ripple_material_light = 0x7f0e006f;
	public static final int screen_edit_tab_color = 0x7f0e0070;
	public static final int scrollbarView_background = 0x7f0e0071;
	public static final int secondary_text_default_material_dark = 0x7f0e0072;
	public static final int secondary_text_default_material_light = 0x7f0e0073;
	public static final int secondary_text_disabled_material_dark = 0x7f0e0074;
	public static final int secondary_text_disabled_material_light = 0x7f0e0075;
	public static final int selected_gray = 0x7f0e0076;
	public static final int semi70_transparent = 0x7f0e0077;
	public static final int semi_transparent = 0x7f0e0078;
	public static final int setting_divider = 0x7f0e0079;
	public static final int setting_item_bg_color_home = 0x7f0e007a;
	public static final int setting_text_color = 0x7f0e007b;
	public static final int setting_text_color_home = 0x7f0e007c;
	public static final int setting_text_green_color = 0x7f0e007d;
	public static final int setting_text_grey_color = 0x7f0e007e;
	public static final int shadow = 0x7f0e007f;
	public static final int switch_thumb_disabled_material_dark = 0x7f0e0080;
	public static final int switch_thumb_disabled_material_light = 0x7f0e0081;
	public static final int switch_thumb_normal_material_dark = 0x7f0e0082;
	public static final int switch_thumb_normal_material_light = 0x7f0e0083;
	/**
	 * Light is 0x009b and dark is 0x009a, which is the reverse of their declaration order.
	 * Deriving one from the other with ID plus or minus one would pick the wrong color.
	 */
	public static final int switch_thumb_material_light = 0x7f0e009b;
	public static final int switch_thumb_material_dark = 0x7f0e009a;
	public static final int text_color = 0x7f0e0084;
	public static final int timer = 0x7f0e0085;
	public static final int timer_view = 0x7f0e0086;
	public static final int tip_bg = 0x7f0e0087;
	public static final int transparent = 0x7f0e0088;
	public static final int transparent_background = 0x7f0e0089;
	public static final int unread_tip = 0x7f0e008a;
	public static final int wallpaperBackground = 0x7f0e008b;
	/**
	 * Passing 0x7f0e008c straight to setTextColor or a Paint would not draw the white defined in
	 * resources. It has to be resolved through Resources first.
	 */
	public static final int white = 0x7f0e008c;
	public static final int white_pressed = 0x7f0e008d;
	public static final int wizard_top_color_background = 0x7f0e008e;
	/**
	 * 0x008f is the last index of the first run. Adding a color must give it an index not used by
	 * either run; a duplicate ID would make two names resolve to the same resource.
	 */
	public static final int wizard_top_color_green = 0x7f0e008f;
}
