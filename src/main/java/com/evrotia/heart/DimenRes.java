/*
 * Gives each named dimension entry a fixed int value through public static final fields of a final
 * class with no methods. Most fields get their value in the declaration, which makes them constant
 * variables that the compiler copies into every class that refers to them. Thirteen are declared
 * blank and assigned in the static initializer at the end, so reads of those go through the field
 * at run time and first trigger initialization of this class. Nothing else is shared, and no call
 * order is needed.
 */
package com.evrotia.heart;

/**dimen资源ID常量*/
public final class DimenRes {
    /**
     * Blank final whose value comes from the static block below, so it is not a constant
     * expression. Unlike the inline-initialized fields around it, it cannot appear as a switch
     * case label or as an annotation argument.
     */
    public static final int activity_horizontal_margin;
    /**
     * Initialized inline with a literal, so its value is compiled into each caller. After changing
     * any such number, every class that uses it must be recompiled, or that class keeps the old
     * value.
     */
    public static final int activity_share_bomb_button_padding_left = 2131361858;
    public static final int activity_text_size = 2131361910;
    public static final int activity_vertical_margin = 2131361911;
    public static final int already_exists_avatar_marginLeft = 2131361916;
    public static final int already_exists_avatar_marginTop = 2131361917;
    public static final int already_exists_avatar_wh = 2131361918;
    public static final int appbar_padding_top = 2131361921;
    public static final int avatar_margin_top = 2131361926;
    public static final int btn_height = 2131361930;
    public static final int btn_width = 2131361931;
    public static final int button_height = 2131361932;
    public static final int button_margin_top = 2131361934;
    /**
     * Separate from button_margin_top on the line above: this one is 2131361933 and that one is
     * 2131361934. Swapping the two names silently picks the other entry.
     */
    public static final int button_marginTop = 2131361933;
    public static final int cpv_default_thickness = 2131361939;
    public static final int default_send_text_height = 2131361941;
    /**
     * Declared blank, like divider_margin below. Both get their values in the static block
     * (2131361967 and 2131361968), so a reference reads them when this class is initialized rather
     * than at compile time.
     */
    public static final int divider_height;
    public static final int divider_margin;
    public static final int emojicon_size = 2131361996;
    public static final int fab_margin = 2131361997;
    public static final int forget_password_height = 2131362002;
    public static final int guide_text = 2131362007;
    /**
     * Declared after guide_text but holds the smaller value (2131362006 against 2131362007).
     * Declaration order here does not follow numeric order, and nothing in these fields relies on
     * it.
     */
    public static final int guide_bottom_margin = 2131362006;
    public static final int guide_tis_width = 2131361859;
    public static final int icon_width_large = 2131362015;
    public static final int icon_width_max = 2131362016;
    public static final int icon_width_normal = 2131362017;
    public static final int icon_width_padding;
    public static final int icon_width_small = 2131362019;
    public static final int item_margin;
    public static final int item_height = 2131362020;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362024;
    public static final int live_wallpaper_detail_text_size = 2131362025;
    public static final int login_edit_margin_top = 2131362027;
    public static final int login_avatar_marginTop = 2131362026;
    public static final int margin_enormous = 2131362028;
    public static final int margin_gigantic = 2131362029;
    public static final int margin_huge = 2131362030;
    public static final int margin_large = 2131362031;
    public static final int margin_medium = 2131362032;
    public static final int margin_medium_24 = 2131362033;
    /**
     * Blank, whereas margin_medium_24 above and margin_tiny below are inline. Its value,
     * 2131362034, is set in the static block, so it is the only margin in this series read at run
     * time.
     */
    public static final int margin_small;
    public static final int margin_tiny = 2131362035;
    public static final int member_item_height;
    public static final int member_item_padding;
    public static final int navigation_drawer_width = 2131362038;
    public static final int notification_large_icon_height = 2131362039;
    public static final int notification_large_icon_width = 2131362040;
    public static final int notification_subtext_size = 2131362041;
    /**
     * The name is spelled notifiction_icon_width, and both callers and the static block assignment
     * must use exactly that spelling.
     */
    public static final int notifiction_icon_width;
    public static final int shadow_elevation = 2131361850;
    public static final int tab_height;
    public static final int tab_height_with_statusBar;
    /**
     * text_margin_top holds 2131362050, while text__margin_top on the next line (double
     * underscore) holds 2131362049. They are separate fields with separate values.
     */
    public static final int text_margin_top = 2131362050;
    public static final int text__margin_top = 2131362049;
    public static final int transition_statusBar_top = 2131361848;
    public static final int validate_edit_margin_top = 2131362053;
    public static final int validate_timerview_height = 2131362054;
    public static final int validate_timerview_width = 2131362055;
    /**
     * default_corner_radius and default_shadow_radius start blank here and get 2131361940 and
     * 2131361942 in the static block, which must keep one assignment for each.
     */
    public static final int default_corner_radius;
    public static final int default_shadow_radius;
    public static final int design_appbar_elevation = 2131361944;
    public static final int design_fab_border_width = 2131361945;
    public static final int design_fab_content_size = 2131361946;
    public static final int design_fab_elevation = 2131361947;
    public static final int design_fab_size_mini = 2131361948;
    public static final int design_fab_size_normal = 2131361949;
    public static final int design_fab_translation_z_pressed = 2131361950;
    public static final int design_navigation_elevation = 2131361951;
    public static final int design_navigation_icon_padding = 2131361952;
    public static final int design_navigation_icon_size = 2131361953;
    public static final int design_navigation_max_width = 2131361954;
    public static final int design_navigation_padding_bottom = 2131361955;
    public static final int design_navigation_separator_vertical_padding = 2131361956;
    public static final int design_snackbar_action_inline_max_width = 2131361839;
    public static final int design_snackbar_background_corner_radius = 2131361840;
    public static final int design_snackbar_elevation = 2131361957;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361841;
    public static final int design_snackbar_max_width = 2131361842;
    public static final int design_snackbar_min_width = 2131361843;
    public static final int design_snackbar_padding_horizontal = 2131361958;
    public static final int design_snackbar_padding_vertical = 2131361959;
    public static final int design_snackbar_text_size = 2131361960;
    public static final int design_tab_max_width = 2131361961;
    public static final int design_tab_scrollable_min_width = 2131361845;
    public static final int design_tab_text_size = 2131361962;
    public static final int design_tab_text_size_2line = 2131361963;
    public static final int disabled_alpha_material_dark = 2131361965;
    public static final int disabled_alpha_material_light = 2131361966;
    /**
     * Every field from here to the end of the declarations is initialized inline, so all of them
     * behave as compile-time constants that are copied into callers.
     */
    public static final int abc_action_bar_content_inset_material = 2131361836;
    public static final int abc_action_bar_default_height_material = 2131361819;
    public static final int abc_action_bar_default_padding_end_material = 2131361837;
    public static final int abc_action_bar_default_padding_start_material = 2131361838;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361860;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361861;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361862;
    public static final int abc_action_bar_progress_bar_size = 2131361820;
    public static final int abc_action_bar_stacked_max_height = 2131361863;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361864;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361865;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361866;
    public static final int abc_action_button_min_height_material = 2131361867;
    public static final int abc_action_button_min_width_material = 2131361868;
    public static final int abc_action_button_min_width_overflow_material = 2131361869;
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361870;
    public static final int abc_button_inset_vertical_material = 2131361871;
    public static final int abc_button_padding_horizontal_material = 2131361872;
    public static final int abc_button_padding_vertical_material = 2131361873;
    public static final int abc_control_corner_material = 2131361874;
    public static final int abc_control_inset_material = 2131361875;
    public static final int abc_control_padding_material = 2131361876;
    public static final int abc_dialog_list_padding_vertical_material = 2131361877;
    public static final int abc_dialog_padding_material = 2131361878;
    public static final int abc_dialog_padding_top_material = 2131361879;
    public static final int abc_disabled_alpha_material_dark = 2131361880;
    public static final int abc_disabled_alpha_material_light = 2131361881;
    public static final int abc_dropdownitem_icon_width = 2131361882;
    public static final int abc_dropdownitem_text_padding_left = 2131361883;
    public static final int abc_dropdownitem_text_padding_right = 2131361884;
    public static final int abc_edit_text_inset_bottom_material = 2131361885;
    public static final int abc_edit_text_inset_horizontal_material = 2131361886;
    public static final int abc_edit_text_inset_top_material = 2131361887;
    public static final int abc_floating_window_z = 2131361888;
    public static final int abc_list_item_padding_horizontal_material = 2131361889;
    public static final int abc_panel_menu_list_width = 2131361890;
    public static final int abc_search_view_preferred_width = 2131361891;
    public static final int abc_seekbar_track_background_height_material = 2131361892;
    public static final int abc_seekbar_track_progress_height_material = 2131361893;
    public static final int abc_select_dialog_padding_start_material = 2131361894;
    public static final int abc_text_size_body_1_material = 2131361895;
    public static final int abc_text_size_body_2_material = 2131361896;
    public static final int abc_text_size_button_material = 2131361897;
    public static final int abc_text_size_caption_material = 2131361898;
    public static final int abc_text_size_display_1_material = 2131361899;
    public static final int abc_text_size_display_2_material = 2131361900;
    public static final int abc_text_size_display_3_material = 2131361901;
    public static final int abc_text_size_display_4_material = 2131361902;
    public static final int abc_text_size_headline_material = 2131361903;
    public static final int abc_text_size_large_material = 2131361904;
    public static final int abc_text_size_medium_material = 2131361905;
    public static final int abc_text_size_menu_material = 2131361906;
    public static final int abc_text_size_small_material = 2131361907;
    public static final int abc_text_size_subhead_material = 2131361908;
    public static final int abc_text_size_title_material = 2131361909;
    public static final int cardview_compat_inset_shadow = 2131361935;
    public static final int cardview_default_elevation = 2131361936;
    public static final int cardview_default_radius = 2131361937;
    public static final int highlight_alpha_material_colored = 2131362008;
    public static final int highlight_alpha_material_dark = 2131362009;
    public static final int highlight_alpha_material_light = 2131362010;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361821;
    public static final int abc_text_size_title_material_toolbar = 2131361822;
    public static final int abc_config_prefDialogWidth = 2131361827;
    public static final int abc_dialog_fixed_height_major = 2131361828;
    public static final int abc_dialog_fixed_height_minor = 2131361829;
    public static final int abc_dialog_fixed_width_major = 2131361830;
    public static final int abc_dialog_fixed_width_minor = 2131361831;
    public static final int abc_dialog_min_width_major = 2131361832;
    public static final int abc_dialog_min_width_minor = 2131361833;
    public static final int abc_search_view_text_min_width = 2131361834;
    public static final int design_snackbar_padding_vertical_2lines = 2131361844;
    public static final int abc_switch_padding = 2131361846;
    public static final int design_navigation_padding_top_default = 2131361849;

    static {
        // Each of the thirteen blank finals declared above gets exactly one assignment here, and
        // the compiler rejects the class if one is left out or assigned twice. The assignments run
        // once, during class initialization, before outside code can read the fields. They do not
        // depend on one another, so their order can change freely.
        activity_horizontal_margin = 2131361851;
        default_corner_radius = 2131361940;
        default_shadow_radius = 2131361942;
        divider_height = 2131361967;
        divider_margin = 2131361968;
        icon_width_padding = 2131362018;
        item_margin = 2131362022;
        margin_small = 2131362034;
        member_item_height = 2131362036;
        member_item_padding = 2131362037;
        notifiction_icon_width = 2131362042;
        tab_height = 2131362047;
        // Gets 2131361847, which is 200 less than the 2131362047 given to tab_height on the line
        // before. The two tab heights are distinct entries and are not interchangeable.
        tab_height_with_statusBar = 2131361847;
    }
}
