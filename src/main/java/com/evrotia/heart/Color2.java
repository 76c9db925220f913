/*
 * Maps names to fixed int constants, listed alphabetically rather than by value. Most values sit
 * in one run from 2131623936 upward. A second run, from 2131624080 to 2131624091, holds a dozen
 * names spread through the file, such as the abc selector and text names and the
 * switch_thumb_material pair. No two fields share a value, and, as with any static final int with
 * a constant initializer, each value is inlined into the classes that read it.
 */
package com.evrotia.heart;

public final class Color2 {

    /**
     * The Chat names open the lower run, taking 2131623936 through 2131623939, one apart.
     */
    public static final int ChatAccentColor = 2131623936;

    public static final int ChatAccentColor_Translucent = 2131623937;

    public static final int ChatPrimaryColor = 2131623938;

    public static final int ChatPrimaryDarkColor = 2131623939;

    /**
     * These two jump to the upper run (2131624080 and 2131624081), yet
     * abc_input_method_navigation_guard, listed just after them, is back down at 2131623940.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131624080;

    public static final int abc_background_cache_hint_selector_material_light = 2131624081;

    public static final int abc_color_highlight_material = 2131624082;

    /**
     * Resumes the lower run where ChatPrimaryDarkColor stopped: 2131623939 plus one.
     */
    public static final int abc_input_method_navigation_guard = 2131623940;

    public static final int abc_primary_text_disable_only_material_dark = 2131624083;

    public static final int abc_primary_text_disable_only_material_light = 2131624084;

    public static final int abc_primary_text_material_dark = 2131624085;

    public static final int abc_primary_text_material_light = 2131624086;

    /**
     * abc_search_url_text is 2131624087 in the upper run, while its normal, pressed and selected
     * variants below take 2131623941 to 2131623943 in the lower run.
     */
    public static final int abc_search_url_text = 2131624087;

    public static final int abc_search_url_text_normal = 2131623941;

    public static final int abc_search_url_text_pressed = 2131623942;

    public static final int abc_search_url_text_selected = 2131623943;

    public static final int abc_secondary_text_material_dark = 2131624088;

    public static final int abc_secondary_text_material_light = 2131624089;

    /**
     * Dark and light variants are usually adjacent, dark first, as here with 2131623944 then
     * 2131623945.
     */
    public static final int accent_material_dark = 2131623944;

    public static final int accent_material_light = 2131623945;

    public static final int actionModeBackground = 2131623946;

    public static final int activity_transparent = 2131623947;

    /**
     * The lower run skips 2131623948 between activity_transparent and this field.
     */
    public static final int background_floating_material_dark = 2131623949;

    public static final int background_floating_material_light = 2131623950;

    public static final int background_material_dark = 2131623951;

    public static final int background_material_light = 2131623952;

    public static final int black_alpha = 2131623953;

    /**
     * black_semi_transparent is 2131623955, two past black_alpha, so 2131623954 is not assigned in
     * this class.
     */
    public static final int black_semi_transparent = 2131623955;

    public static final int bright_foreground_disabled_material_dark = 2131623956;

    public static final int bright_foreground_disabled_material_light = 2131623957;

    public static final int bright_foreground_inverse_material_dark = 2131623958;

    public static final int bright_foreground_inverse_material_light = 2131623959;

    public static final int bright_foreground_material_dark = 2131623960;

    public static final int bright_foreground_material_light = 2131623961;

    public static final int btn_blue_normal = 2131623962;

    public static final int btn_blue_pressed = 2131623963;

    public static final int btn_follow = 2131623964;

    public static final int btn_guide_normal = 2131623965;

    public static final int btn_guide_press = 2131623966;

    public static final int btn_login_normal = 2131623967;

    public static final int btn_login_press = 2131623968;

    /**
     * button_material_dark skips 2131623969 after btn_login_press at 2131623968.
     */
    public static final int button_material_dark = 2131623970;

    public static final int button_material_light = 2131623971;

    public static final int cardview_dark_background = 2131623972;

    public static final int cardview_light_background = 2131623973;

    public static final int cardview_shadow_end_color = 2131623974;

    public static final int cardview_shadow_start_color = 2131623975;

    /**
     * colorDisable and colorNormal are not a dark/light pair, but they still sit consecutively at
     * 2131623976 and 2131623977.
     */
    public static final int colorDisable = 2131623976;

    public static final int colorNormal = 2131623977;

    public static final int complaint_title_green = 2131623978;

    public static final int conversation = 2131623979;

    public static final int cpv_default_color = 2131623980;

    public static final int dark_grey = 2131623981;

    public static final int dark_grey_alpha = 2131623982;

    public static final int default_fill_color = 2131623983;

    public static final int default_shadow_color = 2131623984;

    public static final int design_fab_shadow_end_color = 2131623985;

    public static final int design_fab_shadow_mid_color = 2131623986;

    public static final int design_fab_shadow_start_color = 2131623987;

    public static final int design_fab_stroke_end_inner_color = 2131623988;

    public static final int design_fab_stroke_end_outer_color = 2131623989;

    public static final int design_fab_stroke_top_inner_color = 2131623990;

    public static final int design_fab_stroke_top_outer_color = 2131623991;

    public static final int design_snackbar_background_color = 2131623992;

    public static final int design_textinput_error_color = 2131623993;

    /**
     * Gap of two: design_textinput_error_color is 2131623993 and this field is 2131623996.
     */
    public static final int dim_foreground_disabled_material_dark = 2131623996;

    public static final int dim_foreground_disabled_material_light = 2131623997;

    public static final int dim_foreground_material_dark = 2131623998;

    public static final int dim_foreground_material_light = 2131623999;

    public static final int dividerColor = 2131624000;

    public static final int foreground_material_dark = 2131624001;

    public static final int foreground_material_light = 2131624002;

    /**
     * Skips 2131624003 after foreground_material_light.
     */
    public static final int guide_miui_gray = 2131624004;

    public static final int guide_miui_green = 2131624005;

    public static final int guide_miui_title = 2131624006;

    public static final int half_black = 2131624007;

    public static final int highlighted_text_material_dark = 2131624008;

    public static final int highlighted_text_material_light = 2131624009;

    public static final int hint_foreground_material_dark = 2131624010;

    public static final int hint_foreground_material_light = 2131624011;

    public static final int icon_gray = 2131624012;

    /**
     * Skips 2131624013 after icon_gray.
     */
    public static final int input_text_color = 2131624014;

    public static final int input_text_hint_color = 2131624015;

    public static final int loading_dark = 2131624016;

    public static final int loading_light = 2131624017;

    public static final int material_blue_grey_800 = 2131624018;

    public static final int material_blue_grey_900 = 2131624019;

    public static final int material_blue_grey_950 = 2131624020;

    public static final int material_deep_teal_200 = 2131624021;

    public static final int material_deep_teal_500 = 2131624022;

    public static final int material_grey_100 = 2131624023;

    public static final int material_grey_300 = 2131624024;

    public static final int material_grey_50 = 2131624025;

    public static final int material_grey_600 = 2131624026;

    public static final int material_grey_800 = 2131624027;

    public static final int material_grey_850 = 2131624028;

    public static final int material_grey_900 = 2131624029;

    public static final int myAccentColor = 2131624030;

    public static final int myDrawerBackground = 2131624031;

    public static final int myNavigationColor = 2131624032;

    public static final int myPrimaryColor = 2131624033;

    public static final int myPrimaryDarkColor = 2131624034;

    public static final int myTextPrimaryColor = 2131624035;

    public static final int myWindowBackground = 2131624036;

    public static final int preview_transparent = 2131624037;

    public static final int primary_dark_material_dark = 2131624038;

    public static final int primary_dark_material_light = 2131624039;

    public static final int primary_material_dark = 2131624040;

    public static final int primary_material_light = 2131624041;

    public static final int primary_text_default_material_dark = 2131624042;

    public static final int primary_text_default_material_light = 2131624043;

    public static final int primary_text_disabled_material_dark = 2131624044;

    public static final int primary_text_disabled_material_light = 2131624045;

    public static final int ripple_material_dark = 2131624046;

    public static final int ripple_material_light = 2131624047;

    /**
     * Skips 2131624048 after ripple_material_light.
     */
    public static final int scrollbarView_background = 2131624049;

    public static final int secondary_text_default_material_dark = 2131624050;

    public static final int secondary_text_default_material_light = 2131624051;

    public static final int secondary_text_disabled_material_dark = 2131624052;

    public static final int secondary_text_disabled_material_light = 2131624053;

    public static final int selected_gray = 2131624054;

    public static final int semi70_transparent = 2131624055;

    public static final int semi_transparent = 2131624056;

    public static final int setting_divider = 2131624057;

    public static final int setting_item_bg_color_home = 2131624058;

    public static final int setting_text_color = 2131624059;

    public static final int setting_text_color_home = 2131624060;

    public static final int setting_text_green_color = 2131624061;

    public static final int setting_text_grey_color = 2131624062;

    public static final int shadow = 2131624063;

    public static final int switch_thumb_disabled_material_dark = 2131624064;

    public static final int switch_thumb_disabled_material_light = 2131624065;

    /**
     * Out of value order: switch_thumb_material_dark and light are 2131624090 and 2131624091 in
     * the upper run, yet they are listed between the disabled pair at 2131624064 and 2131624065
     * and the normal pair at 2131624066 and 2131624067.
     */
    public static final int switch_thumb_material_dark = 2131624090;

    public static final int switch_thumb_material_light = 2131624091;

    public static final int switch_thumb_normal_material_dark = 2131624066;

    public static final int switch_thumb_normal_material_light = 2131624067;

    /**
     * timer skips 2131624068, and unread_tip later skips two more, 2131624072 and 2131624073,
     * after tip_bg.
     */
    public static final int timer = 2131624069;

    public static final int timer_view = 2131624070;

    public static final int tip_bg = 2131624071;

    public static final int unread_tip = 2131624074;

    public static final int wallpaperBackground = 2131624075;

    /**
     * white and white_pressed end the lower run at 2131624076 and 2131624077, just below the upper
     * run's start at 2131624080.
     */
    public static final int white = 2131624076;

    public static final int white_pressed = 2131624077;
}
