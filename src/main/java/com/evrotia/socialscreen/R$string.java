/*
 * Maps each named string resource to a fixed int ID, so other code can ask the Android resource
 * system for text by number instead of by name. The type is pure static data, with no methods and
 * no state that changes. Callers pass a constant such as ok or cancel to a lookup like
 * Context.getString or Resources.getString, and the platform resolves it against the string table
 * for the current locale. Every value shares the 0x7f08 prefix, so only the low 16 bits tell
 * entries apart. The fields are listed in name order, not number order, so the IDs jump around
 * when read top to bottom.
 */
package com.evrotia.socialscreen;

/**
 * Each of the 807 fields is a static final int set from a literal, so the language treats each as
 * a compile-time constant and copies its value into every class that reads it. Changing a number
 * here has no effect on classes built against the old value until they are rebuilt. A stale number
 * either finds a different string or makes the lookup throw Resources.NotFoundException. The class
 * is final and holds no instance state, so an instance of it offers nothing that the static fields
 * do not.
 */
public final class R$string {
    /**
     * In the Android resource ID layout, the top byte (0x7f) is the package, the next byte (0x08)
     * the resource type, and the low 16 bits the entry index. So 0x7f080000 is entry 0 of this
     * type. The nineteen abc_* fields run from 0x0000 to 0x0012 in step with their names, which
     * makes this opening block the easiest place to check the layout by hand.
     */
    public static final int abc_action_bar_home_description = 0x7f080000;
    public static final int abc_action_bar_home_description_format = 0x7f080001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f080002;
    public static final int abc_action_bar_up_description = 0x7f080003;
    public static final int abc_action_menu_overflow_description = 0x7f080004;
    public static final int abc_action_mode_done = 0x7f080005;
    public static final int abc_activity_chooser_view_see_all = 0x7f080006;
    public static final int abc_activitychooserview_choose_application = 0x7f080007;
    public static final int abc_capital_off = 0x7f080008;
    public static final int abc_capital_on = 0x7f080009;
    public static final int abc_search_hint = 0x7f08000a;
    public static final int abc_searchview_description_clear = 0x7f08000b;
    public static final int abc_searchview_description_query = 0x7f08000c;
    public static final int abc_searchview_description_search = 0x7f08000d;
    public static final int abc_searchview_description_submit = 0x7f08000e;
    public static final int abc_searchview_description_voice = 0x7f08000f;
    public static final int abc_shareactionprovider_share_with = 0x7f080010;
    public static final int abc_shareactionprovider_share_with_application = 0x7f080011;
    public static final int abc_toolbar_collapse_description = 0x7f080012;
    /**
     * Entry 0x0013 is not used between abc_toolbar_collapse_description (0x0012) and this field
     * (0x0014); it belongs to status_bar_notification_info_overflow much further down. A gap in
     * the visible sequence is therefore not a free slot. Any search for an ID has to scan the
     * whole list rather than assume that position matches number.
     */
    public static final int about_team_follow_weibo = 0x7f080014;
    public static final int about_team_goto_wechat = 0x7f080015;
    public static final int about_team_save_image = 0x7f080016;
    public static final int about_team_wechat_pre = 0x7f080017;
    public static final int about_team_wechat_title = 0x7f080018;
    public static final int about_team_weibo_pre = 0x7f080019;
    public static final int about_team_weibo_title = 0x7f08001a;
    public static final int access_detail_bubble_contact_tip = 0x7f08001b;
    public static final int access_detail_contacts_title = 0x7f08001c;
    public static final int access_detail_flyme_setting_title = 0x7f08001d;
    public static final int access_detail_group_title = 0x7f08001e;
    public static final int access_detail_huawei_setting_title = 0x7f08001f;
    public static final int access_detail_magic_contact_tip = 0x7f080020;
    public static final int access_detail_miui_setting_goto_syssetting = 0x7f080021;
    public static final int access_detail_miui_setting_title = 0x7f080022;
    public static final int access_detail_pop_window_huawei_description = 0x7f080023;
    public static final int access_detail_pop_window_miui_description = 0x7f080024;
    public static final int access_detail_special_setting_title = 0x7f080025;
    public static final int access_detail_switch_total = 0x7f080026;
    public static final int access_detail_wallpaper_contact_tip = 0x7f080027;
    public static final int access_setting_flyme_dialog_content = 0x7f080028;
    public static final int access_setting_huawei_dialog_content = 0x7f080029;
    public static final int access_setting_huawei_toast_tip = 0x7f08002a;
    public static final int access_setting_mashmallow_open_toast_tip = 0x7f08002b;
    public static final int access_setting_mashmallow_request_tip = 0x7f08002c;
    public static final int access_setting_mashmallow_send_toast_tip = 0x7f08002d;
    public static final int access_setting_miui_dialog_content = 0x7f08002e;
    public static final int access_setting_miui_toast_tip = 0x7f08002f;
    /**
     * The action_* fields from action_add (0x0030) to action_settings (0x0044) are 21 consecutive
     * IDs. The two action_sign_in* fields that follow by name are not part of that run and hold
     * much larger numbers. The prefix groups names for reading only; code must not treat the
     * action_* family as a numeric range.
     */
    public static final int action_add = 0x7f080030;
    public static final int action_banner_cancel = 0x7f080031;
    public static final int action_banner_clear = 0x7f080032;
    public static final int action_banner_setting = 0x7f080033;
    public static final int action_camera = 0x7f080034;
    public static final int action_clear = 0x7f080035;
    public static final int action_copy = 0x7f080036;
    public static final int action_delete = 0x7f080037;
    public static final int action_delete_friend = 0x7f080038;
    public static final int action_detail = 0x7f080039;
    public static final int action_done = 0x7f08003a;
    public static final int action_edit = 0x7f08003b;
    public static final int action_example = 0x7f08003c;
    public static final int action_favorite = 0x7f08003d;
    public static final int action_forward = 0x7f08003e;
    public static final int action_heart_mode = 0x7f08003f;
    public static final int action_report = 0x7f080040;
    public static final int action_save = 0x7f080041;
    public static final int action_scan = 0x7f080042;
    public static final int action_send = 0x7f080043;
    public static final int action_settings = 0x7f080044;
    /**
     * action_sign_in takes 0x0302, far above its neighbours action_settings (0x0044) and
     * activity_not_found (0x0045). The values from 0x0302 upward form a second contiguous run of
     * 37 IDs, 0x0302 through 0x0326, spread through the name-ordered list. The first run, 0x0000
     * through 0x0301, holds the other 770. Placement by name hides this split, so never infer an
     * ID from a field's position.
     */
    public static final int action_sign_in = 0x7f080302;
    public static final int action_sign_in_short = 0x7f080303;
    /**
     * activity_not_found resumes the first run at 0x0045, exactly one past action_settings at
     * 0x0044. This shows that the two 0x03xx fields listed in between do not use up numbers from
     * the lower run.
     */
    public static final int activity_not_found = 0x7f080045;
    public static final int add_app_icon = 0x7f080046;
    public static final int add_contact_not_found = 0x7f080047;
    public static final int add_contact_request_hint = 0x7f080048;
    public static final int add_contact_request_message = 0x7f080049;
    public static final int add_contact_request_tip = 0x7f08004a;
    public static final int add_to_dock = 0x7f08004b;
    public static final int alerDialog_error = 0x7f08004c;
    public static final int all_apps = 0x7f08004d;
    public static final int app_fun_strat_loading = 0x7f08004e;
    public static final int app_name = 0x7f08004f;
    /**
     * appbar_scrolling_view_behavior is 0x0304, while its neighbours app_name and
     * appdrawer_sort_alpha are 0x004f and 0x0050. Worked check: 0x0304 minus 0x0302 is 2, and it
     * is the third 0x03xx field met when reading from the top, after action_sign_in and
     * action_sign_in_short.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f080304;
    public static final int appdrawer_sort_alpha = 0x7f080050;
    public static final int appdrawer_sort_earlieast_installed = 0x7f080051;
    public static final int appdrawer_sort_latest_installed = 0x7f080052;
    public static final int appdrawer_sort_most_used = 0x7f080053;
    public static final int apptab_actionbar_remove = 0x7f080054;
    public static final int avatar_password = 0x7f080055;
    public static final int blank_doodle = 0x7f080056;
    public static final int blank_emoj = 0x7f080057;
    public static final int blank_recent_chat = 0x7f080058;
    public static final int blank_touch = 0x7f080059;
    public static final int btn_check_wallpaper = 0x7f08005a;
    public static final int btn_reset_password = 0x7f08005b;
    public static final int bubble_chat_after_deleted_by_friend = 0x7f08005c;
    public static final int bubble_chat_del_confirm_content = 0x7f08005d;
    public static final int bubble_chat_del_tip = 0x7f08005e;
    public static final int bubble_chat_list_del_confirm_content = 0x7f08005f;
    public static final int bubble_chat_send_text_tip = 0x7f080060;
    public static final int bubble_chat_unknown_type_msg_1 = 0x7f080061;
    public static final int bubble_chat_unknown_type_msg_2 = 0x7f080062;
    public static final int bubble_friend_request = 0x7f080063;
    public static final int bubble_friend_request_add = 0x7f080064;
    public static final int bubble_friend_request_retry = 0x7f080065;
    public static final int bubble_list_edit_title = 0x7f080066;
    public static final int bubble_magic_preview = 0x7f080067;
    public static final int bubble_magic_redraw = 0x7f080068;
    public static final int bubble_notice_check_wallpaper = 0x7f080069;
    public static final int bubble_notice_check_wallpaper_more = 0x7f08006a;
    public static final int bubble_recent_chat = 0x7f08006b;
    /**
     * camera_enable (0x0305) and character_counter_pattern (0x0306) continue the 0x03xx run in
     * name order, with cancel and the other c* entries of the first run listed between them.
     * Within that second run the IDs also rise with the names, so the two runs are each ordered
     * but are interleaved with each other.
     */
    public static final int camera_enable = 0x7f080305;
    /**
     * cancel (0x006c) and cancle (0x006e) are distinct entries with different IDs, and
     * cancel_wallpaper_dialog sits between them at 0x006d. A caller that passes one never gets the
     * text of the other. When changing button text, check which of the two constants each caller
     * names.
     */
    public static final int cancel = 0x7f08006c;
    public static final int cancel_wallpaper_dialog = 0x7f08006d;
    public static final int cancle = 0x7f08006e;
    public static final int cant_expend_notification = 0x7f08006f;
    public static final int character_counter_pattern = 0x7f080306;
    public static final int chat_forward_title = 0x7f080070;
    public static final int chat_friend_tip = 0x7f080071;
    public static final int chat_friend_tip_failed = 0x7f080072;
    public static final int chat_friend_tip_no_confirmation = 0x7f080073;
    public static final int chat_friend_tip_successed = 0x7f080074;
    public static final int chat_group_name = 0x7f080075;
    /**
     * The eight chat_heart_mode_message_status_* fields hold the consecutive IDs 0x0076 to 0x007d
     * only because their names sort next to each other. Nothing in this class fixes that spacing.
     * Code should pick among them by naming each constant, for example as switch case labels,
     * which compile-time constants allow. It should not add an offset to the first ID.
     */
    public static final int chat_heart_mode_message_status_day_left = 0x7f080076;
    public static final int chat_heart_mode_message_status_hour_left = 0x7f080077;
    public static final int chat_heart_mode_message_status_millis_left = 0x7f080078;
    public static final int chat_heart_mode_message_status_minute_left = 0x7f080079;
    public static final int chat_heart_mode_message_status_outdated = 0x7f08007a;
    public static final int chat_heart_mode_message_status_read = 0x7f08007b;
    public static final int chat_heart_mode_message_status_second_left = 0x7f08007c;
    public static final int chat_heart_mode_message_status_unknown = 0x7f08007d;
    public static final int chat_heart_mode_tips_content = 0x7f08007e;
    public static final int chat_heart_mode_tips_title = 0x7f08007f;
    public static final int chat_history_no_more_msg = 0x7f080080;
    public static final int chat_on_launcher_switcher_title = 0x7f080081;
    public static final int chat_profile_clear_history = 0x7f080082;
    /**
     * chat_profile_delete_friend sits at 0x0307, between chat_profile_clear_history (0x0082) and
     * chat_profile_delete_group (0x0083). It is a separate entry from profile_delete_friend
     * (0x01bf) and action_delete_friend (0x0038), so those three names resolve to three different
     * strings.
     */
    public static final int chat_profile_delete_friend = 0x7f080307;
    public static final int chat_profile_delete_group = 0x7f080083;
    public static final int chat_profile_group_name = 0x7f080084;
    public static final int chat_profile_group_qr_code = 0x7f080085;
    public static final int chat_profile_group_remark = 0x7f080086;
    public static final int chat_profile_group_remark_tips = 0x7f080087;
    public static final int chat_profile_leave_group = 0x7f080088;
    public static final int chat_profile_notify = 0x7f080089;
    public static final int chat_profile_receive_surprise = 0x7f08008a;
    public static final int chat_profile_receive_wallpaper = 0x7f08008b;
    public static final int chat_profile_save_contact = 0x7f080308;
    public static final int chat_profile_stick = 0x7f08008c;
    public static final int chat_resend_message = 0x7f08008d;
    public static final int chat_resend_title = 0x7f08008e;
    public static final int chat_selected = 0x7f08008f;
    public static final int chat_send_camera_preview = 0x7f080090;
    public static final int chat_send_camera_retake = 0x7f080091;
    public static final int chat_send_picture_select = 0x7f080092;
    public static final int chat_send_picture_selected = 0x7f080093;
    public static final int chat_send_text_tip = 0x7f080094;
    public static final int chat_send_type_camera = 0x7f080095;
    public static final int chat_send_type_picture = 0x7f080096;
    public static final int chat_send_type_schedule = 0x7f080097;
    public static final int chat_send_type_surprise = 0x7f080098;
    public static final int chat_send_type_wallpaper = 0x7f080099;
    public static final int chat_send_voice_short = 0x7f08009a;
    public static final int chat_send_voice_tip = 0x7f08009b;
    public static final int chat_send_wallpaper = 0x7f08009c;
    public static final int chat_send_wallpaper_crop = 0x7f08009d;
    /**
     * check_version_Update comes before check_version_lastversion because the list follows
     * character codes, in which uppercase 'U' (0x55) precedes lowercase 'l' (0x6c). Its ID 0x009e
     * is one below 0x009f, so in the lower run the ID order follows this same case-sensitive
     * ordering. A case-insensitive sort would place the two the other way round.
     */
    public static final int check_version_Update = 0x7f08009e;
    public static final int check_version_lastversion = 0x7f08009f;
    public static final int check_version_later = 0x7f0800a0;
    public static final int check_version_title = 0x7f0800a1;
    public static final int checkbox_delete_wallpaper_dialog = 0x7f0800a2;
    public static final int chooser_system_wallpaper = 0x7f0800a3;
    public static final int coming_soon = 0x7f0800a4;
    public static final int complaint_edit_content_hint = 0x7f0800a5;
    public static final int complaint_edit_title = 0x7f0800a6;
    public static final int confilict_title = 0x7f0800a7;
    public static final int confirm_dialog_confilict = 0x7f0800a8;
    public static final int confirm_dialog_ok = 0x7f0800a9;
    public static final int contact_add_friend = 0x7f0800aa;
    public static final int contact_add_phone_contact = 0x7f0800ab;
    public static final int contact_add_scan = 0x7f0800ac;
    public static final int contact_empty = 0x7f0800ad;
    public static final int contact_friend_request = 0x7f0800ae;
    public static final int contact_group = 0x7f0800af;
    public static final int contact_group_chat = 0x7f0800b0;
    public static final int contact_phone_add_title = 0x7f0800b1;
    public static final int contact_phone_deny_permission = 0x7f0800b2;
    public static final int contact_phone_get_contact = 0x7f0800b3;
    public static final int contact_phone_invite_title = 0x7f0800b4;
    public static final int content_boom_wallpaper_dialog = 0x7f0800b5;
    public static final int content_complaint_already_dialog = 0x7f0800b6;
    public static final int content_delete_picture_dialog = 0x7f0800b7;
    public static final int content_delete_wallpaper_dialog = 0x7f0800b8;
    public static final int content_report_wallpaper_dialog = 0x7f0800b9;
    public static final int content_share_success_dialog = 0x7f0800ba;
    public static final int content_to_complaint_dialog = 0x7f0800bb;
    public static final int conversation_delete_message = 0x7f0800bc;
    public static final int conversation_delete_title = 0x7f0800bd;
    public static final int conversation_empty = 0x7f0800be;
    public static final int conversation_network_connection_conflict = 0x7f0800bf;
    public static final int conversation_network_unable_connect_to_server = 0x7f0800c0;
    public static final int conversation_network_unknown_error = 0x7f0800c1;
    public static final int conversation_network_user_removed = 0x7f0800c2;
    public static final int conversation_selected = 0x7f0800c3;
    public static final int conversation_top = 0x7f0800c4;
    public static final int count_loading = 0x7f0800c5;
    public static final int count_reload = 0x7f0800c6;
    public static final int crash_dialog_text = 0x7f0800c7;
    public static final int crash_dialog_title = 0x7f0800c8;
    public static final int crash_no = 0x7f0800c9;
    /**
     * crash_notif_text, crash_notif_ticker_text and crash_notif_title (0x00ca to 0x00cc) are
     * separate from crash_notify_content, crash_notify_ticker and crash_notify_title (0x00cd to
     * 0x00cf). The two triples have their own IDs, so editing one set of texts leaves the other
     * unchanged.
     */
    public static final int crash_notif_text = 0x7f0800ca;
    public static final int crash_notif_ticker_text = 0x7f0800cb;
    public static final int crash_notif_title = 0x7f0800cc;
    public static final int crash_notify_content = 0x7f0800cd;
    public static final int crash_notify_ticker = 0x7f0800ce;
    public static final int crash_notify_title = 0x7f0800cf;
    public static final int crash_subject = 0x7f0800d0;
    public static final int crash_yes = 0x7f0800d1;
    public static final int create_group_tip = 0x7f0800d2;
    /**
     * curVersion (0x0309) sorts before customname_Appdrawer because "cur" precedes "cus"; the
     * capital letter later in the name plays no part in that comparison. Like other 0x03xx fields,
     * its number bears no relation to its neighbours create_group_tip (0x00d2) and
     * customname_Appdrawer (0x00d3).
     */
    public static final int curVersion = 0x7f080309;
    /**
     * customname_Appdrawer comes before customname_browser since uppercase 'A' (0x41) has a lower
     * character code than lowercase 'b' (0x62). Here a case-insensitive sort would give the same
     * order; check_version_Update above shows a case where the two orderings differ.
     */
    public static final int customname_Appdrawer = 0x7f0800d3;
    public static final int customname_browser = 0x7f0800d4;
    public static final int customname_camera = 0x7f0800d5;
    public static final int customname_dial = 0x7f0800d6;
    public static final int customname_mainmenu = 0x7f0800d7;
    public static final int customname_mainscreen = 0x7f0800d8;
    public static final int customname_notification = 0x7f0800d9;
    public static final int customname_preview = 0x7f0800da;
    public static final int customname_sms = 0x7f0800db;
    public static final int db_upgrade_failed = 0x7f0800dc;
    public static final int db_version_too_old = 0x7f0800dd;
    public static final int default_icon = 0x7f0800de;
    public static final int del_content_tip = 0x7f0800df;
    public static final int del_title_tip = 0x7f0800e0;
    public static final int delete = 0x7f0800e1;
    public static final int delete_group_tip = 0x7f0800e2;
    public static final int desk_icon_magic_face = 0x7f0800e3;
    public static final int dialog_check_phone = 0x7f0800e4;
    public static final int dialog_check_phone_login = 0x7f0800e5;
    public static final int dialog_check_phone_notice = 0x7f0800e6;
    public static final int dialog_database_access_error = 0x7f0800e7;
    public static final int dialog_ignore = 0x7f0800e8;
    public static final int dialog_login_cancel = 0x7f0800e9;
    public static final int dialog_login_content = 0x7f0800ea;
    public static final int dialog_login_ensure = 0x7f0800eb;
    public static final int dialog_login_title = 0x7f0800ec;
    public static final int dialog_name_go_shortcut = 0x7f0800ed;
    public static final int dialog_reset_default = 0x7f0800ee;
    public static final int dialog_title_custom_effect = 0x7f0800ef;
    public static final int dialog_unlock_function_content = 0x7f0800f0;
    public static final int dialog_unlock_function_title = 0x7f0800f1;
    public static final int dialog_warning = 0x7f0800f2;
    public static final int disable = 0x7f0800f3;
    public static final int discover_live_wallpaper_favorite = 0x7f0800f4;
    public static final int discover_live_wallpaper_no_more = 0x7f0800f5;
    public static final int discover_live_wallpaper_published = 0x7f0800f6;
    public static final int discover_live_wallpaper_title = 0x7f0800f7;
    public static final int dlg_activityNotFound = 0x7f0800f8;
    public static final int dlg_deleteFolder = 0x7f0800f9;
    public static final int dlg_deleteFolderContent = 0x7f0800fa;
    public static final int dlg_promanageTitle = 0x7f0800fb;
    public static final int dlg_sortChangeTitle = 0x7f0800fc;
    public static final int dock_is_full = 0x7f0800fd;
    /**
     * The ten download_* fields run from 0x00fe to 0x0107 in name order. download_title and
     * download_title_ing are adjacent entries, and the shorter name sorts first because it is a
     * prefix of the longer one.
     */
    public static final int download_completed = 0x7f0800fe;
    public static final int download_in_pausing = 0x7f0800ff;
    public static final int download_ing = 0x7f080100;
    public static final int download_network_error = 0x7f080101;
    public static final int download_stoped = 0x7f080102;
    public static final int download_storage_space = 0x7f080103;
    public static final int download_tip = 0x7f080104;
    public static final int download_title = 0x7f080105;
    public static final int download_title_ing = 0x7f080106;
    public static final int download_too_many_tasks = 0x7f080107;
    public static final int drag_uninstall_tip = 0x7f080108;
    public static final int edit_activity_content_boom_wallpaper_dialog = 0x7f080109;
    public static final int edit_empty_content_text = 0x7f08010a;
    public static final int edit_tab_shortcut = 0x7f08010b;
    public static final int edit_tab_syswidget = 0x7f08010c;
    public static final int edit_tab_wallpaper = 0x7f08010d;
    public static final int edit_tab_widget = 0x7f08010e;
    /**
     * edit_wallpaper_pick_img (0x030a) lies between edit_tab_widget (0x010e) and emm_dialog_msg
     * (0x010f). Those two neighbours differ by one, which again shows that the 0x03xx fields do
     * not use up slots in the first run.
     */
    public static final int edit_wallpaper_pick_img = 0x7f08030a;
    public static final int emm_dialog_msg = 0x7f08010f;
    public static final int emm_dialog_ok = 0x7f080110;
    public static final int emoji_expression = 0x7f080111;
    public static final int ensure__share_success_dialog = 0x7f080112;
    public static final int ensure_complaint_already_dialog = 0x7f080113;
    public static final int ensure_publish_a_boom_success_dialog = 0x7f080114;
    public static final int ensure_to_complaint_dialog = 0x7f080115;
    public static final int ensure_wallpaper_dialog = 0x7f080116;
    /**
     * The four error_* fields take 0x030b to 0x030e, four consecutive 0x03xx IDs in the order
     * error_field_required, error_incorrect_password, error_invalid_email and
     * error_invalid_password. They are separate from the tip_password_* and validate_* fields
     * lower down, which lie in the first run.
     */
    public static final int error_field_required = 0x7f08030b;
    public static final int error_incorrect_password = 0x7f08030c;
    public static final int error_invalid_email = 0x7f08030d;
    public static final int error_invalid_password = 0x7f08030e;
    public static final int expression = 0x7f080117;
    public static final int failed_to_load_picture = 0x7f080118;
    public static final int fav_app = 0x7f080119;
    public static final int file = 0x7f08011a;
    public static final int float_btn_add_chat = 0x7f08011b;
    public static final int float_btn_add_contact = 0x7f08011c;
    public static final int float_btn_scan = 0x7f08011d;
    public static final int float_btn_search = 0x7f08011e;
    public static final int folder_name = 0x7f08011f;
    public static final int follow = 0x7f080120;
    public static final int follow_cnt = 0x7f080121;
    public static final int following = 0x7f080122;
    public static final int followings_empty = 0x7f080123;
    public static final int forward_finish = 0x7f080124;
    public static final int get_contact_create_group = 0x7f080125;
    public static final int get_contact_get_contact = 0x7f080126;
    public static final int get_group_get_group = 0x7f080127;
    public static final int get_group_remove_group = 0x7f080128;
    public static final int get_user_selected = 0x7f080129;
    public static final int get_validate_code = 0x7f08012a;
    public static final int go_shortcut = 0x7f08012b;
    /**
     * go_weather_* (0x030f to 0x0312) sorts before golauncher_* because '_' (0x5f) has a lower
     * character code than 'l' (0x6c). goweather_* then follows golauncher_* because 'l' precedes
     * 'w'. So the go_weather_ and goweather prefixes are not adjacent, and goweather_widget_name
     * (0x0131) and go_weather_na (0x0311) are unrelated entries.
     */
    public static final int go_weather_celsius_format = 0x7f08030f;
    public static final int go_weather_fahrenheit_format = 0x7f080310;
    public static final int go_weather_na = 0x7f080311;
    public static final int go_weather_string_format = 0x7f080312;
    public static final int golauncher_deliver_dialog_msg_db_error = 0x7f08012c;
    public static final int golauncher_deliver_dialog_msg_simple_error = 0x7f08012d;
    public static final int golauncher_deliver_dialog_reinstall = 0x7f08012e;
    public static final int golauncher_deliver_dialog_retry = 0x7f08012f;
    public static final int golauncher_deliver_dialog_title = 0x7f080130;
    public static final int goweather_widget_name = 0x7f080131;
    public static final int goweather_widget_title = 0x7f080132;
    public static final int goweatherwidget41_preview_title = 0x7f080133;
    public static final int group_avatar = 0x7f080134;
    public static final int group_change_avatar_changer = 0x7f080135;
    public static final int group_change_avatar_fail = 0x7f080136;
    public static final int group_change_avatar_other = 0x7f080137;
    public static final int group_change_avatar_success = 0x7f080138;
    public static final int group_created_failed = 0x7f080139;
    public static final int group_delete_user_deleduser = 0x7f08013a;
    public static final int group_delete_user_groupowner = 0x7f08013b;
    public static final int group_destroy_warning = 0x7f08013c;
    public static final int group_destroy_warning_title = 0x7f08013d;
    public static final int group_destroyed = 0x7f08013e;
    public static final int group_destroyed_fail = 0x7f08013f;
    public static final int group_destroyed_success = 0x7f080140;
    public static final int group_destroyed_success_title = 0x7f080141;
    public static final int group_exit_fail = 0x7f080142;
    public static final int group_exit_warning = 0x7f080143;
    public static final int group_get_info_fail = 0x7f080144;
    /**
     * group_invite_tip_inviteduser, group_invite_tip_inviter and group_invite_tip_other are three
     * entries, 0x0145 to 0x0147. The group_rename_* and group_change_avatar_* families have the
     * same shape. Choosing which of these to show happens in calling code; nothing here links one
     * family member to another.
     */
    public static final int group_invite_tip_inviteduser = 0x7f080145;
    public static final int group_invite_tip_inviter = 0x7f080146;
    public static final int group_invite_tip_other = 0x7f080147;
    public static final int group_member_add_failed = 0x7f080148;
    public static final int group_member_limit = 0x7f080149;
    public static final int group_member_remove_failed = 0x7f08014a;
    public static final int group_name = 0x7f08014b;
    public static final int group_rename_changer = 0x7f08014c;
    public static final int group_rename_fail = 0x7f08014d;
    public static final int group_rename_other = 0x7f08014e;
    public static final int group_rename_success = 0x7f08014f;
    public static final int guide_icon_tip = 0x7f080150;
    public static final int guide_introduce_hot = 0x7f080151;
    public static final int guide_miui_floatwindow_btn_txt = 0x7f080152;
    public static final int guide_miui_floatwindow_tip = 0x7f080153;
    public static final int guide_miui_floatwindow_title = 0x7f080154;
    public static final int guide_tips_1 = 0x7f080155;
    public static final int guide_tips_2 = 0x7f080156;
    public static final int guide_tips_3 = 0x7f080157;
    public static final int guide_tips_4 = 0x7f080158;
    public static final int guide_tips_5 = 0x7f080159;
    public static final int guide_tips_first_follow = 0x7f08015a;
    public static final int guide_to_follow = 0x7f08015b;
    public static final int guide_to_square = 0x7f08015c;
    public static final int guide_wallpaper_favorite_introduction = 0x7f08015d;
    public static final int guide_wallpaper_square_introduction = 0x7f08015e;
    /**
     * hello (0x0313) belongs to the 0x03xx run. The next field of that run in name order,
     * permission_rationale, is 0x0314, so the second run also climbs by one as the names advance.
     */
    public static final int hello = 0x7f080313;
    public static final int him_or_her = 0x7f08015f;
    public static final int hint_enter_nick = 0x7f080160;
    public static final int hint_enter_password = 0x7f080161;
    public static final int hint_enter_phone_number = 0x7f080162;
    public static final int hint_enter_validate_code = 0x7f080163;
    public static final int hint_password_6 = 0x7f080164;
    public static final int home_name = 0x7f080165;
    public static final int i_know = 0x7f080166;
    public static final int infotext = 0x7f080167;
    public static final int later_boom_wallpaper_dialog = 0x7f080168;
    public static final int launcher_access_bubble = 0x7f080169;
    public static final int launcher_access_magic = 0x7f08016a;
    public static final int launcher_access_wallpaper = 0x7f08016b;
    public static final int live_wallpaper_boom_publish = 0x7f08016c;
    public static final int live_wallpaper_cancel_edit_message = 0x7f08016d;
    public static final int live_wallpaper_cancel_edit_title = 0x7f08016e;
    public static final int live_wallpaper_change_people_count = 0x7f08016f;
    public static final int live_wallpaper_crop_title = 0x7f080170;
    public static final int live_wallpaper_delete_message = 0x7f080171;
    public static final int live_wallpaper_delete_title = 0x7f080172;
    public static final int live_wallpaper_edit_title = 0x7f080173;
    public static final int live_wallpaper_empty = 0x7f080174;
    public static final int live_wallpaper_go_to_discover_action = 0x7f080175;
    public static final int live_wallpaper_go_to_discover_tips = 0x7f080176;
    public static final int live_wallpaper_is_sending = 0x7f080177;
    public static final int live_wallpaper_name_multi_detail = 0x7f080178;
    public static final int live_wallpaper_name_multi_title = 0x7f080179;
    /**
     * Despite its name, live_wallpaper_plural has the same type byte, 0x08, as every other field
     * here, so it is looked up like any other string. The quantity-based lookup for plural
     * resources takes IDs of a different resource type.
     */
    public static final int live_wallpaper_plural = 0x7f08017a;
    public static final int live_wallpaper_set = 0x7f08017b;
    public static final int live_wallpaper_set_boom = 0x7f08017c;
    public static final int live_wallpaper_setting_done = 0x7f08017d;
    public static final int live_wallpaper_share_action = 0x7f08017e;
    public static final int live_wallpaper_share_and_set = 0x7f08017f;
    public static final int live_wallpaper_share_and_set_boom = 0x7f080180;
    public static final int live_wallpaper_share_title = 0x7f080181;
    public static final int live_wallpaper_texture_limit = 0x7f080182;
    /**
     * loading (0x0183) and loading_text (0x0184) are separate entries, as is count_loading
     * (0x00c5) higher up. Each caller gets only the text behind the constant it names.
     */
    public static final int loading = 0x7f080183;
    public static final int loading_text = 0x7f080184;
    public static final int location_message = 0x7f080185;
    public static final int location_prefix = 0x7f080186;
    public static final int location_recv = 0x7f080187;
    public static final int login_account = 0x7f080188;
    public static final int login_find_password = 0x7f080189;
    public static final int login_login = 0x7f08018a;
    public static final int login_login_facebook = 0x7f08018b;
    public static final int login_login_weibo = 0x7f08018c;
    public static final int login_more = 0x7f08018d;
    public static final int login_now = 0x7f08018e;
    public static final int login_password = 0x7f08018f;
    public static final int login_sign_up_1 = 0x7f080190;
    public static final int login_sign_up_2 = 0x7f080191;
    public static final int login_switch_account = 0x7f080192;
    public static final int magic = 0x7f080193;
    public static final int magic_preview = 0x7f080194;
    public static final int magic_redraw = 0x7f080195;
    public static final int magic_unknown_ok_btn = 0x7f080196;
    public static final int magic_unknown_tip_content = 0x7f080197;
    public static final int magic_unknown_tip_title = 0x7f080198;
    public static final int menu_add_chat = 0x7f080199;
    public static final int menu_add_friends = 0x7f08019a;
    public static final int menu_login = 0x7f08019b;
    public static final int menu_scan = 0x7f08019c;
    public static final int menu_settings = 0x7f08019d;
    public static final int message_empty = 0x7f08019e;
    public static final int miui_guide_default_tip = 0x7f08019f;
    public static final int navigation_drawer_close = 0x7f0801a0;
    public static final int navigation_drawer_open = 0x7f0801a1;
    public static final int net_error_tips = 0x7f0801a2;
    public static final int no_enough_room = 0x7f0801a3;
    public static final int no_enough_room_and_exist = 0x7f0801a4;
    public static final int no_less_screen = 0x7f0801a5;
    public static final int no_more_room = 0x7f0801a6;
    public static final int no_network_connection_toast = 0x7f0801a7;
    public static final int noti_on = 0x7f0801a8;
    public static final int notice = 0x7f0801a9;
    public static final int notify_alarm_sound = 0x7f0801aa;
    public static final int notify_net_body = 0x7f0801ab;
    public static final int notify_net_title = 0x7f0801ac;
    public static final int notify_show_preview = 0x7f0801ad;
    public static final int notify_tiker_apply = 0x7f0801ae;
    public static final int notify_timeline_updates = 0x7f0801af;
    public static final int notify_title_apply = 0x7f0801b0;
    public static final int notify_vibrate = 0x7f0801b1;
    public static final int now_wallpaper_dialog = 0x7f0801b2;
    /**
     * ok (0x01b3) is independent of confirm_dialog_ok (0x00a9), emm_dialog_ok (0x0110) and
     * magic_unknown_ok_btn (0x0196). Changing the text of one affirmative label does not change
     * any of the others.
     */
    public static final int ok = 0x7f0801b3;
    public static final int open_App = 0x7f0801b4;
    public static final int password_reset_tip = 0x7f0801b5;
    public static final int password_set_tip = 0x7f0801b6;
    public static final int password_tip = 0x7f0801b7;
    public static final int permission_rationale = 0x7f080314;
    public static final int picture = 0x7f0801b8;
    public static final int please = 0x7f0801b9;
    public static final int privacy_confirmation = 0x7f0801ba;
    public static final int privacy_hide_moments = 0x7f0801bb;
    public static final int privacy_share_moments = 0x7f0801bc;
    public static final int profile_clear_history_message = 0x7f0801bd;
    public static final int profile_clear_history_title = 0x7f0801be;
    public static final int profile_delete_friend = 0x7f0801bf;
    public static final int profile_delete_friend_detail = 0x7f0801c0;
    public static final int profile_delete_friend_message = 0x7f0801c1;
    public static final int profile_delete_friend_title = 0x7f0801c2;
    public static final int profile_delete_group_message = 0x7f0801c3;
    public static final int profile_delete_group_title = 0x7f0801c4;
    public static final int profile_email = 0x7f0801c5;
    public static final int profile_firend_allow_bubble_mute = 0x7f0801c6;
    public static final int profile_firend_allow_bubble_show = 0x7f0801c7;
    public static final int profile_firend_allow_change_wallpaper = 0x7f0801c8;
    public static final int profile_gender = 0x7f0801c9;
    public static final int profile_gender_man = 0x7f0801ca;
    public static final int profile_gender_woman = 0x7f0801cb;
    public static final int profile_hide_other = 0x7f0801cc;
    public static final int profile_id = 0x7f0801cd;
    public static final int profile_leave_group_message = 0x7f0801ce;
    public static final int profile_leave_group_title = 0x7f0801cf;
    public static final int profile_location = 0x7f0801d0;
    public static final int profile_more = 0x7f0801d1;
    public static final int profile_nick = 0x7f0801d2;
    public static final int profile_phone = 0x7f0801d3;
    public static final int profile_qr_code = 0x7f0801d4;
    public static final int profile_remark = 0x7f0801d5;
    public static final int profile_setting_surprise = 0x7f0801d6;
    public static final int profile_setting_timeline = 0x7f0801d7;
    public static final int profile_setting_wallpaper = 0x7f0801d8;
    public static final int profile_stranger_tip = 0x7f0801d9;
    public static final int profile_unnamed = 0x7f0801da;
    /**
     * prompt_email and prompt_password (0x0315 and 0x0316) are separate from profile_email
     * (0x01c5) and hint_enter_password (0x0161). A change to one of these texts never reaches
     * callers of another.
     */
    public static final int prompt_email = 0x7f080315;
    public static final int prompt_password = 0x7f080316;
    public static final int qrcode_scan_tip = 0x7f0801db;
    public static final int qrcode_show_group_tip = 0x7f0801dc;
    public static final int qrcode_show_user_tip = 0x7f0801dd;
    public static final int recording_video = 0x7f0801de;
    public static final int request_empty = 0x7f0801df;
    public static final int restore_widget_tip = 0x7f0801e0;
    public static final int scan_browser_to_display = 0x7f0801e1;
    public static final int scan_browser_to_search = 0x7f0801e2;
    public static final int scan_group_qrcode_btn = 0x7f0801e3;
    public static final int search = 0x7f0801e4;
    public static final int search_app = 0x7f0801e5;
    public static final int search_friends_hint = 0x7f0801e6;
    public static final int search_phone_contact = 0x7f0801e7;
    public static final int search_recent_app_title = 0x7f0801e8;
    public static final int search_recent_contact_title = 0x7f0801e9;
    public static final int search_sup_contact = 0x7f0801ea;
    public static final int section_format = 0x7f080317;
    public static final int select_app_icon = 0x7f0801eb;
    public static final int select_gesture = 0x7f0801ec;
    public static final int select_widget_app = 0x7f0801ed;
    public static final int self_profile_setting_address = 0x7f0801ee;
    public static final int self_profile_setting_email = 0x7f0801ef;
    public static final int self_profile_setting_gender = 0x7f0801f0;
    public static final int self_profile_setting_name = 0x7f0801f1;
    public static final int self_profile_setting_phone = 0x7f0801f2;
    public static final int send_message_title = 0x7f0801f3;
    public static final int set_password_done = 0x7f0801f4;
    public static final int setting_about = 0x7f0801f5;
    public static final int setting_about_feedback = 0x7f0801f6;
    public static final int setting_about_rate = 0x7f0801f7;
    public static final int setting_about_sup = 0x7f0801f8;
    public static final int setting_about_sup_slogan = 0x7f0801f9;
    public static final int setting_about_upgrade = 0x7f0801fa;
    public static final int setting_added_failed = 0x7f0801fb;
    public static final int setting_dialog_dont_show_again = 0x7f0801fc;
    public static final int setting_launcher_access = 0x7f0801fd;
    public static final int setting_launcher_home = 0x7f0801fe;
    public static final int setting_log_out = 0x7f0801ff;
    public static final int setting_logout_cancel = 0x7f080200;
    public static final int setting_logout_logout = 0x7f080201;
    public static final int setting_logout_message = 0x7f080202;
    public static final int setting_logout_success = 0x7f080203;
    public static final int setting_logout_title = 0x7f080204;
    public static final int setting_new_password = 0x7f080205;
    public static final int setting_notify = 0x7f080206;
    public static final int setting_old_password = 0x7f080207;
    public static final int setting_our_team = 0x7f080208;
    public static final int setting_password = 0x7f080209;
    public static final int setting_password_next = 0x7f08020a;
    public static final int setting_privacy = 0x7f08020b;
    public static final int setting_privacy_hide_moments_tip = 0x7f08020c;
    public static final int setting_privacy_moments_tip = 0x7f08020d;
    public static final int setting_privacy_share = 0x7f08020e;
    public static final int setting_remove_failed = 0x7f08020f;
    public static final int setting_repeat_password = 0x7f080210;
    public static final int setting_upgrade_cancel = 0x7f080211;
    public static final int setting_upgrade_download = 0x7f080212;
    public static final int setting_upgrade_message = 0x7f080213;
    public static final int setting_upgrade_success = 0x7f080214;
    public static final int setting_upgrade_title = 0x7f080215;
    public static final int show_timeline_on_launcher_switcher_title = 0x7f080216;
    public static final int sign_up_apply = 0x7f080217;
    public static final int sign_up_email = 0x7f080218;
    public static final int sign_up_facebook = 0x7f080219;
    public static final int sign_up_get_verify_code = 0x7f08021a;
    public static final int sign_up_login_1 = 0x7f08021b;
    public static final int sign_up_login_2 = 0x7f08021c;
    public static final int sign_up_more = 0x7f08021d;
    public static final int sign_up_password = 0x7f08021e;
    public static final int sign_up_phone = 0x7f08021f;
    public static final int sign_up_verify_code = 0x7f080220;
    public static final int sign_up_weibo = 0x7f080221;
    /**
     * status_bar_notification_info_overflow holds 0x0013, the only ID in 0x0000 to 0x0013 whose
     * name is outside the abc_* group, yet it sorts here by name. It fills the gap between
     * abc_toolbar_collapse_description (0x0012) and the first about_team_* field (0x0014).
     */
    public static final int status_bar_notification_info_overflow = 0x7f080013;
    public static final int surprise_input_image_text_tips = 0x7f080222;
    public static final int surprise_input_text_tips = 0x7f080223;
    public static final int surprise_input_voice_play_tips = 0x7f080224;
    public static final int surprise_input_voice_recode_tips = 0x7f080225;
    public static final int tab_add_apps = 0x7f080226;
    public static final int text_send_a_code = 0x7f080227;
    public static final int text_sending_code = 0x7f080228;
    public static final int text_signature = 0x7f080229;
    public static final int theme_default_title = 0x7f08022a;
    /**
     * The four time_format_* fields are consecutive, 0x022b to 0x022e. The int ID alone does not
     * say whether a string contains format placeholders. Callers that pass arguments through
     * getString(int, Object...) depend on the resource text matching the number and kind of
     * arguments they supply.
     */
    public static final int time_format_full = 0x7f08022b;
    public static final int time_format_today = 0x7f08022c;
    public static final int time_format_week = 0x7f08022d;
    public static final int time_format_yesterday = 0x7f08022e;
    public static final int timeline_comment = 0x7f08022f;
    public static final int timeline_empty = 0x7f080230;
    public static final int timeline_input_tips = 0x7f080231;
    public static final int timeline_like = 0x7f080232;
    public static final int tip_apply_friend = 0x7f080233;
    public static final int tip_apply_friend_request = 0x7f080234;
    public static final int tip_check_net = 0x7f080235;
    public static final int tip_clear_history = 0x7f080236;
    public static final int tip_complaint = 0x7f080237;
    public static final int tip_confirm_password_null = 0x7f080238;
    public static final int tip_delete_friend_failed = 0x7f080239;
    public static final int tip_delete_friend_success = 0x7f08023a;
    public static final int tip_delete_successfully = 0x7f08023b;
    public static final int tip_delete_wallpaper_fail = 0x7f08023c;
    public static final int tip_edit_password_fail = 0x7f08023d;
    public static final int tip_edit_password_not_match = 0x7f08023e;
    public static final int tip_edit_password_success = 0x7f08023f;
    public static final int tip_edit_profile_fail = 0x7f080240;
    public static final int tip_edit_profile_success = 0x7f080241;
    public static final int tip_email = 0x7f080242;
    /**
     * The nineteen tip_error_code_* fields sort as text, not as numbers: _10, _100, _10011 through
     * _10016, _101, _13, _15, _16, _40012 through _40018, _50, _9. Their IDs rise by one through
     * that order, from 0x0243 to 0x0255. So tip_error_code_10 has the lowest ID and
     * tip_error_code_9 the highest. Code that turns a numeric code into one of these must map each
     * number explicitly; no arithmetic on the code yields the ID.
     */
    public static final int tip_error_code_10 = 0x7f080243;
    public static final int tip_error_code_100 = 0x7f080244;
    public static final int tip_error_code_10011 = 0x7f080245;
    public static final int tip_error_code_10012 = 0x7f080246;
    public static final int tip_error_code_10013 = 0x7f080247;
    public static final int tip_error_code_10014 = 0x7f080248;
    public static final int tip_error_code_10015 = 0x7f080249;
    public static final int tip_error_code_10016 = 0x7f08024a;
    public static final int tip_error_code_101 = 0x7f08024b;
    public static final int tip_error_code_13 = 0x7f08024c;
    public static final int tip_error_code_15 = 0x7f08024d;
    public static final int tip_error_code_16 = 0x7f08024e;
    public static final int tip_error_code_40012 = 0x7f08024f;
    public static final int tip_error_code_40014 = 0x7f080250;
    public static final int tip_error_code_40016 = 0x7f080251;
    public static final int tip_error_code_40017 = 0x7f080252;
    public static final int tip_error_code_40018 = 0x7f080253;
    public static final int tip_error_code_50 = 0x7f080254;
    public static final int tip_error_code_9 = 0x7f080255;
    public static final int tip_fail_to_delete = 0x7f080256;
    public static final int tip_fail_to_set_as_wallpaper = 0x7f080257;
    public static final int tip_failed_to_follow = 0x7f080258;
    public static final int tip_feedback = 0x7f080259;
    public static final int tip_following = 0x7f08025a;
    public static final int tip_forward_fail = 0x7f08025b;
    public static final int tip_forward_image_fail = 0x7f08025c;
    public static final int tip_get_email_fail = 0x7f08025d;
    public static final int tip_lack_of_storage_space = 0x7f08025e;
    public static final int tip_login_fail = 0x7f08025f;
    public static final int tip_net_error = 0x7f080260;
    public static final int tip_network_error = 0x7f080261;
    public static final int tip_no_select_image = 0x7f080262;
    public static final int tip_password_empty = 0x7f080263;
    public static final int tip_password_format_error = 0x7f080264;
    public static final int tip_password_null = 0x7f080265;
    public static final int tip_password_wrong = 0x7f080266;
    public static final int tip_phone = 0x7f080267;
    public static final int tip_phonenum_validate_code_null = 0x7f080268;
    /**
     * tip_please_input_password (0x0318) belongs to the 0x03xx run, unlike the tip_* neighbours
     * around it at 0x0268 and 0x0269. It is a separate entry from tip_password_empty,
     * tip_password_null and validate_input_password.
     */
    public static final int tip_please_input_password = 0x7f080318;
    public static final int tip_record_fail = 0x7f080269;
    public static final int tip_record_no_authority = 0x7f08026a;
    public static final int tip_scan_fail = 0x7f08026b;
    public static final int tip_search_no_user = 0x7f08026c;
    public static final int tip_search_user_fail = 0x7f08026d;
    public static final int tip_select_image = 0x7f08026e;
    public static final int tip_select_wallpaper = 0x7f08026f;
    public static final int tip_send_fail = 0x7f080270;
    public static final int tip_send_message_failed = 0x7f080271;
    public static final int tip_send_voice_no_sdcard = 0x7f080272;
    public static final int tip_set_as_wallpaper_already = 0x7f080273;
    public static final int tip_set_as_wallpaper_successfully = 0x7f080274;
    public static final int tip_setting_fail = 0x7f080275;
    public static final int tip_setting_success = 0x7f080276;
    public static final int tip_sign_avatar = 0x7f080277;
    public static final int tip_sign_gender = 0x7f080278;
    public static final int tip_sign_nick_fail = 0x7f080279;
    public static final int tip_sign_nickname = 0x7f08027a;
    public static final int tip_sign_password = 0x7f08027b;
    public static final int tip_sign_up_avatar_fail = 0x7f08027c;
    public static final int tip_sign_up_profile_fail = 0x7f08027d;
    public static final int tip_submit_failed = 0x7f08027e;
    public static final int tip_submit_successfully = 0x7f08027f;
    public static final int tip_unfollow = 0x7f080280;
    public static final int tip_upload_successfully = 0x7f080281;
    public static final int tip_upload_unsuccessfully = 0x7f080282;
    public static final int tip_voice_downloading = 0x7f080283;
    public static final int tip_wallpaper_set_fail = 0x7f080284;
    public static final int tip_wallpaper_using = 0x7f080285;
    public static final int tip_wrong_number_error = 0x7f080286;
    /**
     * title_activity_a (0x0319) sorts first among title_activity_* because a name that is a prefix
     * of another sorts before it, so "a" comes before "about". Its ID lies in the 0x03xx run. The
     * first title_activity_* field by name is therefore not the lowest by number;
     * title_activity_about at 0x0287 is.
     */
    public static final int title_activity_a = 0x7f080319;
    public static final int title_activity_about = 0x7f080287;
    public static final int title_activity_about_team = 0x7f080288;
    public static final int title_activity_access_setting = 0x7f080289;
    public static final int title_activity_add_contacts = 0x7f08028a;
    public static final int title_activity_add_friend_apply = 0x7f08028b;
    public static final int title_activity_avatar_crop = 0x7f08028c;
    public static final int title_activity_avatar_select = 0x7f08028d;
    public static final int title_activity_bubble_access = 0x7f08028e;
    public static final int title_activity_chat = 0x7f08028f;
    public static final int title_activity_chat_profile = 0x7f080290;
    public static final int title_activity_complain = 0x7f080291;
    public static final int title_activity_contact_add = 0x7f080292;
    public static final int title_activity_contact_phone = 0x7f080293;
    public static final int title_activity_contact_search_result = 0x7f080294;
    public static final int title_activity_create_moment = 0x7f080295;
    public static final int title_activity_crop_wallpaper = 0x7f080296;
    public static final int title_activity_crop_wallpaper_preview = 0x7f080297;
    public static final int title_activity_custom_wallpaper = 0x7f080298;
    public static final int title_activity_forget = 0x7f080299;
    public static final int title_activity_friend_request = 0x7f08029a;
    public static final int title_activity_get_email = 0x7f08029b;
    public static final int title_activity_get_group = 0x7f08029c;
    public static final int title_activity_get_text = 0x7f08029d;
    public static final int title_activity_get_user = 0x7f08029e;
    public static final int title_activity_group = 0x7f08029f;
    public static final int title_activity_group_avatar = 0x7f0802a0;
    public static final int title_activity_group_profile = 0x7f0802a1;
    public static final int title_activity_groups = 0x7f0802a2;
    /**
     * Four title_activity_live_wallpaper_* fields, crop, detail, detial and editor, take 0x031a to
     * 0x031d. selector and share, listed right after them, take 0x02a3 and 0x02a4. detail and
     * detial are two independent entries (0x031b and 0x031c), so updating the text behind one
     * leaves the other as it was.
     */
    public static final int title_activity_live_wallpaper_crop = 0x7f08031a;
    public static final int title_activity_live_wallpaper_detail = 0x7f08031b;
    public static final int title_activity_live_wallpaper_detial = 0x7f08031c;
    public static final int title_activity_live_wallpaper_editor = 0x7f08031d;
    public static final int title_activity_live_wallpaper_selector = 0x7f0802a3;
    public static final int title_activity_live_wallpaper_share = 0x7f0802a4;
    public static final int title_activity_login_with_password = 0x7f0802a5;
    public static final int title_activity_magic_access = 0x7f0802a6;
    public static final int title_activity_magic_input = 0x7f0802a7;
    /**
     * Six title_activity_magic_message* fields, 0x031e through 0x0323, form one contiguous 0x03xx
     * block. In the first run, title_activity_magic_input (0x02a7) and
     * title_activity_magic_tempctivity (0x02a8) surround them. Names that differ only by a
     * trailing digit, such as _input, _input1 and _input2, are separate entries with separate IDs.
     */
    public static final int title_activity_magic_message = 0x7f08031e;
    public static final int title_activity_magic_message1 = 0x7f08031f;
    public static final int title_activity_magic_message_edit = 0x7f080320;
    public static final int title_activity_magic_message_input = 0x7f080321;
    public static final int title_activity_magic_message_input1 = 0x7f080322;
    public static final int title_activity_magic_message_input2 = 0x7f080323;
    public static final int title_activity_magic_tempctivity = 0x7f0802a8;
    public static final int title_activity_message = 0x7f0802a9;
    public static final int title_activity_moments = 0x7f0802aa;
    public static final int title_activity_moments_detail = 0x7f0802ab;
    public static final int title_activity_moments_imagedetail = 0x7f0802ac;
    public static final int title_activity_my_following = 0x7f0802ad;
    public static final int title_activity_my_live_wallpaper = 0x7f0802ae;
    public static final int title_activity_notify_setting = 0x7f0802af;
    public static final int title_activity_password_setting = 0x7f0802b0;
    public static final int title_activity_phone_register = 0x7f0802b1;
    public static final int title_activity_privacy_setting = 0x7f0802b2;
    public static final int title_activity_profile = 0x7f0802b3;
    public static final int title_activity_qr_scan = 0x7f0802b4;
    public static final int title_activity_qr_show = 0x7f0802b5;
    public static final int title_activity_reset_password = 0x7f0802b6;
    public static final int title_activity_scan_join_group = 0x7f0802b7;
    public static final int title_activity_search_contact = 0x7f0802b8;
    public static final int title_activity_select_picture = 0x7f0802b9;
    public static final int title_activity_select_wallpaper = 0x7f0802ba;
    public static final int title_activity_self_profile_setting = 0x7f0802bb;
    public static final int title_activity_send_image_detail = 0x7f0802bc;
    public static final int title_activity_setting = 0x7f0802bd;
    public static final int title_activity_setting_friend = 0x7f0802be;
    public static final int title_activity_share_privacy_setting = 0x7f0802bf;
    /**
     * title_activity_sup_login (0x0324) is the 35th of the 37 fields in the 0x03xx run: 0x0324
     * minus 0x0302 is 0x22, or 34, plus one. Only the two transition_* fields below have higher
     * IDs.
     */
    public static final int title_activity_sup_login = 0x7f080324;
    public static final int title_activity_take_photo_preview = 0x7f0802c0;
    public static final int title_activity_timeline_input_box = 0x7f0802c1;
    public static final int title_activity_wallpaper_access = 0x7f0802c2;
    public static final int title_activity_weather_setting_regions = 0x7f0802c3;
    public static final int title_activity_weather_setting_temperature = 0x7f0802c4;
    public static final int title_boom_wallpaper_dialog = 0x7f0802c5;
    public static final int title_delete_picture_dialog = 0x7f0802c6;
    public static final int title_delete_wallpaper_dialog = 0x7f0802c7;
    public static final int title_group_qrcode_show = 0x7f0802c8;
    public static final int title_recent_chat = 0x7f0802c9;
    public static final int title_recent_chat_selected = 0x7f0802ca;
    public static final int title_report_wallpaper_dialog = 0x7f0802cb;
    /**
     * title_section1, title_section2 and title_section3 take 0x02cc to 0x02ce. The digit is part
     * of each name, not an index. That title_section1 plus one equals title_section2 follows from
     * name order, not from any rule code may rely on.
     */
    public static final int title_section1 = 0x7f0802cc;
    public static final int title_section2 = 0x7f0802cd;
    public static final int title_section3 = 0x7f0802ce;
    public static final int title_selected_contact = 0x7f0802cf;
    public static final int title_share_success_dialog = 0x7f0802d0;
    public static final int toast_canceled = 0x7f0802d1;
    public static final int toast_reach_the_ceiling = 0x7f0802d2;
    /**
     * transition_avatar and transition_image carry 0x0325 and 0x0326, the two highest IDs here, so
     * 0x7f080326 is the top of the range these constants cover. The two runs give 770 plus 37, or
     * 807 constants, matching the 807 values from 0x7f080000 to 0x7f080326.
     */
    public static final int transition_avatar = 0x7f080325;
    public static final int transition_image = 0x7f080326;
    public static final int try_again = 0x7f0802d3;
    public static final int unable_to_connect_to_server_ = 0x7f0802d4;
    public static final int unfollow = 0x7f0802d5;
    public static final int update_download_network_error_tip = 0x7f0802d6;
    public static final int upload_avatar = 0x7f0802d7;
    public static final int user_does_not_exist = 0x7f0802d8;
    /**
     * The fifteen validate_* fields run from 0x02d9 to 0x02e7 in name order. validate_input_phone
     * and validate_input_phonenum are separate entries, 0x02e2 and 0x02e4, with
     * validate_input_phone_verify_code between them because '_' sorts before 'n'.
     */
    public static final int validate_format_email = 0x7f0802d9;
    public static final int validate_format_password = 0x7f0802da;
    public static final int validate_format_phone = 0x7f0802db;
    public static final int validate_format_verify_code = 0x7f0802dc;
    public static final int validate_hint = 0x7f0802dd;
    public static final int validate_input_account_password = 0x7f0802de;
    public static final int validate_input_email = 0x7f0802df;
    public static final int validate_input_email_password = 0x7f0802e0;
    public static final int validate_input_password = 0x7f0802e1;
    public static final int validate_input_phone = 0x7f0802e2;
    public static final int validate_input_phone_verify_code = 0x7f0802e3;
    public static final int validate_input_phonenum = 0x7f0802e4;
    public static final int validate_input_verify_code = 0x7f0802e5;
    public static final int validate_next = 0x7f0802e6;
    public static final int version_update = 0x7f0802e7;
    public static final int video = 0x7f0802e8;
    public static final int voice = 0x7f0802e9;
    public static final int voice_call = 0x7f0802ea;
    public static final int waiting = 0x7f0802eb;
    public static final int wallpaper = 0x7f0802ec;
    public static final int wallpaper_detail_follow = 0x7f0802ed;
    public static final int wallpaper_detail_following = 0x7f0802ee;
    public static final int wallpaper_upload = 0x7f0802ef;
    public static final int weather = 0x7f0802f0;
    public static final int weather_auto_location = 0x7f0802f1;
    public static final int weather_popular_regions = 0x7f0802f2;
    public static final int weather_regions = 0x7f0802f3;
    public static final int weather_temperature = 0x7f0802f4;
    public static final int welcome_to_sup = 0x7f0802f5;
    public static final int widget_error_text = 0x7f0802f6;
    /**
     * wizard_home_tips1 and wizard_home_tips1_low_api, and likewise the three wizard_home_tips2
     * variants, are distinct entries. Choosing between a plain and a _low_api text is up to
     * calling code; these constants only give each text its own ID.
     */
    public static final int wizard_always = 0x7f0802f7;
    public static final int wizard_home_tips1 = 0x7f0802f8;
    public static final int wizard_home_tips1_low_api = 0x7f0802f9;
    public static final int wizard_home_tips2 = 0x7f0802fa;
    public static final int wizard_home_tips2_low_api = 0x7f0802fb;
    public static final int wizard_home_tips2_notips = 0x7f0802fc;
    public static final int wizard_top_first = 0x7f0802fd;
    public static final int wizard_top_first_checkbox = 0x7f0802fe;
    public static final int wizard_top_second = 0x7f0802ff;
    public static final int wizard_top_second_checkbox = 0x7f080300;
    /**
     * you_got_new_message closes the list by name but not by number. Its ID, 0x0301, is the last
     * of the first run, one below action_sign_in at 0x0302. Any new field placed after it must
     * also sort after this name for the class to stay in name order.
     */
    public static final int you_got_new_message = 0x7f080301;
}
