package com.evrotia.socialscreen;

/**
 * Each constant is an Android resource ID, not a size. The top byte is the package (0x7f), the
 * next byte is the resource type, and the low 16 bits are the entry index. For example, 2131361836
 * is 0x7f0a002c: type 0x0a, entry 44. Resolve it with Resources.getDimension or
 * getDimensionPixelSize to get the actual measure.
 */
public final class R$dimen
{
    /**
     * Fields are ordered by name, not by ID, so neighbouring lines carry unrelated numbers (…836
     * here, …819 on the next line). These are compile-time constants, so javac copies the numbers
     * into every class that reads them. Changing one here leaves already-compiled callers holding
     * the old ID.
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
    /**
     * This is the lowest ID in this class: 0x7f0a0000, entry 0. Every dimen ID here lies between
     * this and 2131362055, so a value outside that range is not a dimen from this table.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361870;
    public static final int abc_button_inset_vertical_material = 2131361871;
    public static final int abc_button_padding_horizontal_material = 2131361872;
    public static final int abc_button_padding_vertical_material = 2131361873;
    public static final int abc_config_prefDialogWidth = 2131361827;
    public static final int abc_control_corner_material = 2131361874;
    public static final int abc_control_inset_material = 2131361875;
    public static final int abc_control_padding_material = 2131361876;
    public static final int abc_dialog_fixed_height_major = 2131361828;
    public static final int abc_dialog_fixed_height_minor = 2131361829;
    public static final int abc_dialog_fixed_width_major = 2131361830;
    public static final int abc_dialog_fixed_width_minor = 2131361831;
    public static final int abc_dialog_list_padding_vertical_material = 2131361877;
    public static final int abc_dialog_min_width_major = 2131361832;
    public static final int abc_dialog_min_width_minor = 2131361833;
    public static final int abc_dialog_padding_material = 2131361878;
    public static final int abc_dialog_padding_top_material = 2131361879;
    /**
     * Like every field here, this is a dimension ID, whatever the name suggests. Reading it
     * through getDimensionPixelSize or getDimensionPixelOffset yields whole pixels, so any
     * fractional value behind it is lost. getDimension keeps the float.
     */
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
    public static final int abc_search_view_text_min_width = 2131361834;
    public static final int abc_seekbar_track_background_height_material = 2131361892;
    public static final int abc_seekbar_track_progress_height_material = 2131361893;
    public static final int abc_select_dialog_padding_start_material = 2131361894;
    public static final int abc_switch_padding = 2131361846;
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
    public static final int abc_text_size_subtitle_material_toolbar = 2131361821;
    public static final int abc_text_size_title_material = 2131361909;
    public static final int abc_text_size_title_material_toolbar = 2131361822;
    public static final int activity_horizontal_margin = 2131361851;
    public static final int activity_share_bomb_button_padding_left = 2131361858;
    public static final int activity_text_size = 2131361910;
    public static final int activity_vertical_margin = 2131361911;
    /**
     * The actual_, _old, _land and _port variants each have their own ID, and nothing in this
     * class links them. Code that switches between orientations or old and new layouts must pick
     * the matching field itself.
     */
    public static final int actual_cell_height_land = 2131361793;
    public static final int actual_cell_height_land_old = 2131361912;
    public static final int actual_cell_height_port = 2131361794;
    public static final int actual_cell_height_port_old = 2131361913;
    public static final int actual_cell_width_land = 2131361795;
    public static final int actual_cell_width_land_old = 2131361914;
    public static final int actual_cell_width_port = 2131361796;
    public static final int actual_cell_width_port_old = 2131361915;
    public static final int already_exists_avatar_marginLeft = 2131361916;
    public static final int already_exists_avatar_marginTop = 2131361917;
    public static final int already_exists_avatar_wh = 2131361918;
    public static final int app_icon_font_size = 2131361919;
    public static final int app_icon_text_pad = 2131361920;
    public static final int appbar_padding_top = 2131361921;
    public static final int appdrawer_border_bg_size = 2131361922;
    public static final int appdrawer_preview_bar_icon_height = 2131361923;
    public static final int appdrawer_preview_bar_padding_left = 2131361924;
    public static final int appdrawer_preview_bar_padding_right = 2131361925;
    public static final int appfunc_indicator_height = 2131361816;
    public static final int appfunc_tabheight_h = 2131361817;
    public static final int appfunc_tabheight_v = 2131361818;
    public static final int avatar_margin_top = 2131361926;
    public static final int bottom_bar_container_height = 2131361927;
    public static final int bottom_bar_margin_bottom = 2131361928;
    public static final int bottom_desktop_indicator_margin = 2131361929;
    public static final int btn_height = 2131361930;
    public static final int btn_width = 2131361931;
    /**
     * button_marginTop and the button_margin_top field below are two separate resources, with IDs
     * ending …933 and …934. Swapping one name for the other reads a different value without any
     * compile error.
     */
    public static final int button_height = 2131361932;
    public static final int button_marginTop = 2131361933;
    public static final int button_margin_top = 2131361934;
    public static final int cardview_compat_inset_shadow = 2131361935;
    public static final int cardview_default_elevation = 2131361936;
    public static final int cardview_default_radius = 2131361937;
    public static final int cell_height_land = 2131361797;
    public static final int cell_height_land_old = 2131361798;
    public static final int cell_height_port = 2131361799;
    public static final int cell_height_port_auto_fit = 2131361800;
    public static final int cell_height_port_old = 2131361801;
    public static final int cell_width_land = 2131361802;
    public static final int cell_width_land_old = 2131361803;
    public static final int cell_width_port = 2131361804;
    public static final int cell_width_port_auto_fit = 2131361805;
    public static final int cell_width_port_old = 2131361806;
    public static final int clean_toast_window_margin_top = 2131361938;
    public static final int cpv_default_thickness = 2131361939;
    public static final int default_corner_radius = 2131361940;
    public static final int default_send_text_height = 2131361941;
    public static final int default_shadow_radius = 2131361942;
    public static final int delete_zone_height = 2131361943;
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
    public static final int design_navigation_padding_top_default = 2131361849;
    public static final int design_navigation_separator_vertical_padding = 2131361956;
    public static final int design_snackbar_action_inline_max_width = 2131361839;
    public static final int design_snackbar_background_corner_radius = 2131361840;
    public static final int design_snackbar_elevation = 2131361957;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361841;
    public static final int design_snackbar_max_width = 2131361842;
    public static final int design_snackbar_min_width = 2131361843;
    public static final int design_snackbar_padding_horizontal = 2131361958;
    public static final int design_snackbar_padding_vertical = 2131361959;
    public static final int design_snackbar_padding_vertical_2lines = 2131361844;
    public static final int design_snackbar_text_size = 2131361960;
    public static final int design_tab_max_width = 2131361961;
    public static final int design_tab_scrollable_min_width = 2131361845;
    public static final int design_tab_text_size = 2131361962;
    public static final int design_tab_text_size_2line = 2131361963;
    public static final int desk_setting_bottom_btn_padding = 2131361852;
    public static final int desk_setting_bottom_height = 2131361853;
    public static final int desk_setting_dialog_btn_size = 2131361854;
    public static final int desk_setting_dialog_card_padding = 2131361855;
    public static final int desk_setting_dialog_title_height = 2131361856;
    public static final int desk_setting_version_size = 2131361857;
    public static final int dialog_padding_width = 2131361964;
    public static final int disabled_alpha_material_dark = 2131361965;
    public static final int disabled_alpha_material_light = 2131361966;
    public static final int divider_height = 2131361967;
    public static final int divider_margin = 2131361968;
    public static final int dock_add_view_view_height = 2131361823;
    public static final int dock_bg_height = 2131361807;
    public static final int dock_notify_font_size = 2131361808;
    public static final int dots_indicator_height = 2131361809;
    public static final int dots_indicator_height_land1 = 2131361969;
    public static final int dots_indicator_width = 2131361810;
    /**
     * This resolves like any dimen: density-scaled and in pixels. A velocity compared against it
     * must be in the same pixel units, not in density-independent ones.
     */
    public static final int drag_fling_min_velocity = 2131361970;
    public static final int edit_add_drawable_size = 2131361971;
    public static final int edit_empty_content_text_size = 2131361972;
    public static final int edit_grid_padding_bottom = 2131361973;
    public static final int edit_grid_padding_left = 2131361974;
    public static final int edit_grid_padding_right = 2131361975;
    public static final int edit_grid_padding_top = 2131361835;
    public static final int edit_grid_vertical_space = 2131361976;
    public static final int edit_indicator_height = 2131361977;
    public static final int edit_item_icon_padding = 2131361978;
    public static final int edit_number_indicator_text_padding = 2131361979;
    public static final int edit_number_indicator_text_size = 2131361980;
    public static final int edit_preview_pre_card_gap = 2131361981;
    public static final int edit_syswidget_subview_hor_margin = 2131361982;
    public static final int edit_syswidget_subview_ver_margin = 2131361983;
    public static final int edit_tab_item_size = 2131361984;
    public static final int edit_tab_text_size = 2131361985;
    public static final int edit_tab_text_top = 2131361986;
    public static final int edit_tabtitle_height = 2131361987;
    public static final int edit_view_horizontal_space = 2131361988;
    public static final int edit_widget_grid_padding_left = 2131361989;
    public static final int edit_widget_grid_padding_right = 2131361990;
    public static final int edit_widget_grid_padding_top = 2131361991;
    public static final int edit_widget_grid_vertical_space = 2131361992;
    public static final int edit_widget_icon_size = 2131361993;
    public static final int edit_widget_prev_padding = 2131361994;
    public static final int edit_widget_view_horizontal_space = 2131361995;
    public static final int emojicon_size = 2131361996;
    public static final int fab_margin = 2131361997;
    public static final int folder_edit_bottom_hight = 2131361998;
    public static final int folder_edit_item_height = 2131361826;
    public static final int folder_edit_top_bottom_hight = 2131361999;
    public static final int folder_edit_view_width = 2131361824;
    public static final int folder_operation_button_height = 2131361825;
    public static final int folder_thumb_padding = 2131362000;
    public static final int folder_thumb_padding_middle = 2131362001;
    public static final int forget_password_height = 2131362002;
    public static final int gl_card_effect_shadow_padding = 2131362003;
    public static final int gl_notify_padding = 2131362004;
    public static final int gridview_padding_top = 2131362005;
    public static final int guide_bottom_margin = 2131362006;
    public static final int guide_text = 2131362007;
    public static final int guide_tis_width = 2131361859;
    /**
     * These alpha-named entries are also dimension IDs. The float getter is the one that keeps a
     * fractional value intact.
     */
    public static final int highlight_alpha_material_colored = 2131362008;
    public static final int highlight_alpha_material_dark = 2131362009;
    public static final int highlight_alpha_material_light = 2131362010;
    public static final int horIndicator_margin_bottom = 2131362011;
    public static final int icon_pop_menu_height = 2131362012;
    public static final int icon_pop_menu_margin_bottom = 2131362013;
    public static final int icon_pop_menu_width = 2131362014;
    public static final int icon_width_large = 2131362015;
    public static final int icon_width_max = 2131362016;
    public static final int icon_width_normal = 2131362017;
    public static final int icon_width_padding = 2131362018;
    public static final int icon_width_small = 2131362019;
    public static final int item_height = 2131362020;
    public static final int item_img_margin_left = 2131362021;
    public static final int item_margin = 2131362022;
    public static final int item_text_margin_left = 2131362023;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362024;
    public static final int live_wallpaper_detail_text_size = 2131362025;
    public static final int login_avatar_marginTop = 2131362026;
    public static final int login_edit_margin_top = 2131362027;
    public static final int margin_enormous = 2131362028;
    public static final int margin_gigantic = 2131362029;
    public static final int margin_huge = 2131362030;
    public static final int margin_large = 2131362031;
    public static final int margin_medium = 2131362032;
    public static final int margin_medium_24 = 2131362033;
    public static final int margin_small = 2131362034;
    public static final int margin_tiny = 2131362035;
    public static final int member_item_height = 2131362036;
    public static final int member_item_padding = 2131362037;
    public static final int navigation_drawer_width = 2131362038;
    public static final int notification_large_icon_height = 2131362039;
    public static final int notification_large_icon_width = 2131362040;
    public static final int notification_subtext_size = 2131362041;
    public static final int notifiction_icon_width = 2131362042;
    /**
     * The large and regular screen icon sizes are separate entries. Each must be resolved on its
     * own, since neither ID can be derived from the other.
     */
    public static final int screen_icon_large_size = 2131361811;
    public static final int screen_icon_size = 2131361812;
    public static final int screen_preview_home_padding_bottom = 2131362043;
    public static final int screen_preview_home_padding_top = 2131362044;
    public static final int scroll_zone = 2131362045;
    public static final int shadow_elevation = 2131361850;
    public static final int slider_indicator_height = 2131362046;
    public static final int tab_height = 2131362047;
    public static final int tab_height_with_statusBar = 2131361847;
    public static final int tab_text_size_selected = 2131362048;
    /**
     * text__margin_top (double underscore) and text_margin_top on the next line are distinct
     * entries, ending …049 and …050. Their names differ by one character, so a typo silently
     * selects the other resource instead of failing to compile.
     */
    public static final int text__margin_top = 2131362049;
    public static final int text_margin_top = 2131362050;
    public static final int top_bar_container_height = 2131362051;
    public static final int transition_statusBar_top = 2131361848;
    public static final int user_folder_grid_width_h = 2131361813;
    public static final int user_folder_grid_width_v = 2131361814;
    public static final int user_folder_line_height = 2131361815;
    public static final int user_folder_title_size = 2131362052;
    public static final int validate_edit_margin_top = 2131362053;
    public static final int validate_timerview_height = 2131362054;
    /**
     * This is the highest dimen ID, entry 263 (0x107), so the table spans 264 entries, matching
     * the 264 fields above. IDs must stay unique within the type; a duplicate would make two names
     * resolve to one value.
     */
    public static final int validate_timerview_width = 2131362055;

    /**
     * The class holds only static constants. An instance carries no state and is never needed to
     * read them.
     */
    public R$dimen()
    {
    }
}
