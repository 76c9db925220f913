package com.evrotia.socialscreen;

public final class R
{
	/**
	 * Each constant is an Android resource ID in the form 0xPPTTEEEE: package byte 0x7f, type byte
	 * 0x05 for every animation here, then a 16-bit entry index. For example, 0x7f05002a splits into
	 * 0x7f, 0x05 and entry 0x002a, which is 42.
	 */
	public static final class anim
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

	/**
	 * Type byte 0x0d is shared by every array ID here, so the entry indices 0x0000 to 0x000c must stay
	 * distinct. That gives 13 arrays.
	 */
	public static final class array
	{
		public static final int drawer_item_drawable = 0x7f0d0000;
		public static final int drawer_item_title = 0x7f0d0001;
		public static final int friend_tab_item = 0x7f0d0002;
		public static final int select_sort_style = 0x7f0d0003;
		public static final int tab_item = 0x7f0d0004;
		public static final int camera_package_name = 0x7f0d0005;
		public static final int color_icon = 0x7f0d0006;
		public static final int desktop_transition_value_for_3d = 0x7f0d0007;
		public static final int func_app_icon_effect_entry_values_for_3d = 0x7f0d0008;
		public static final int gallery_package_name = 0x7f0d0009;
		public static final int go_widget_whitelist = 0x7f0d000a;
		public static final int maps_package_name = 0x7f0d000b;
		public static final int social_hasui_package = 0x7f0d000c;
	}

	/**
	 * Type byte 0x09. These ten IDs only name the boolean resources; the true or false value is read
	 * from the packaged resources at run time.
	 */
	public static final class bool
	{
		public static final int abc_allow_stacked_button_bar = 0x7f090000;
		public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f090001;
		public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f090002;
		public static final int abc_action_bar_embed_tabs = 0x7f090003;
		public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f090004;
		public static final int abc_config_actionMenuItemAllCaps = 0x7f090005;
		public static final int abc_config_closeDialogWhenTouchOutside = 0x7f090006;
		public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f090007;
		public static final int cpv_default_anim_autostart = 0x7f090008;
		public static final int cpv_default_is_indeterminate = 0x7f090009;
	}

	/**
	 * Type byte 0x0e is shared by every color ID here, and indices do not follow declaration order.
	 * One run of entries fills 0x0000 to 0x008f, and a second run continues from 0x0090 to 0x009b.
	 * That makes 156 IDs, so the position of a line says nothing about its index.
	 */
	public static final class color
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

    /**
     * Each constant is an Android resource ID, not a size. The top byte is the package (0x7f), the
     * next byte is the resource type, and the low 16 bits are the entry index. For example, 2131361836
     * is 0x7f0a002c: type 0x0a, entry 44. Resolve it with Resources.getDimension or
     * getDimensionPixelSize to get the actual measure.
     */
    public static final class dimen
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
        public dimen()
        {
        }
    }

    /**
     * Same ID layout with type byte 0x0b. For example, screen_default_column, 2131427328, is
     * 0x7f0b0000, entry 0; the last entry here is 18.
     */
    public static final class integer
    {
        public static final int abc_config_activityDefaultDur = 2131427333;
        public static final int abc_config_activityShortDur = 2131427334;
        public static final int abc_max_action_buttons = 2131427331;
        public static final int cancel_button_image_alpha = 2131427335;
        public static final int cpv_default_anim_duration = 2131427336;
        public static final int cpv_default_anim_steps = 2131427337;
        public static final int cpv_default_anim_swoop_duration = 2131427338;
        public static final int cpv_default_anim_sync_duration = 2131427339;
        public static final int cpv_default_max_progress = 2131427340;
        public static final int cpv_default_progress = 2131427341;
        public static final int cpv_default_start_angle = 2131427342;
        public static final int design_snackbar_text_max_lines = 2131427332;
        public static final int dock_icon_center_point = 2131427343;
        public static final int dock_index = 2131427344;
        /**
         * This is the resource ID, not the version number itself. Read the number with
         * Resources.getInteger.
         */
        public static final int google_play_services_version = 2131427345;
        public static final int screen_default_column = 2131427328;
        public static final int screen_default_row = 2131427329;
        public static final int status_bar_height = 2131427330;
        public static final int status_bar_notification_info_maxnum = 2131427346;

        public integer()
        {
        }
    }
}
