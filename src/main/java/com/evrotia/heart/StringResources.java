/*
 * Declares a flat table of named int constants whose names describe user-facing text such as
 * titles, hints, tips, dialog bodies and error messages. The values are large literals laid out in
 * mostly consecutive runs. The class is final and has no methods, and it declares no constructor,
 * so Java supplies a default public one, though an instance would carry no data. The fields are
 * the whole contract: code that reads StringResources.name gets back only a number, never any
 * text. Nothing here is mutable, no state is shared beyond these constants, and no call order
 * applies.
 */
package com.evrotia.heart;

/**
 * String Resources
 *
 */
public final class StringResources {

    /**
     * Runs from 2131230720 to 2131230739 with no gap: twenty fields, each exactly one above the
     * line before. Every field is a static final int set from a literal, which makes it a
     * compile-time constant, so javac copies the number into each class that reads it. A class
     * compiled against an older value keeps that older number until it is rebuilt, so any
     * renumbering here must be followed by rebuilding every class that reads these fields.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_capital_off = 2131230728;
    public static final int abc_capital_on = 2131230729;
    public static final int abc_search_hint = 2131230730;
    public static final int abc_searchview_description_clear = 2131230731;
    public static final int abc_searchview_description_query = 2131230732;
    public static final int abc_searchview_description_search = 2131230733;
    public static final int abc_searchview_description_submit = 2131230734;
    public static final int abc_searchview_description_voice = 2131230735;
    public static final int abc_shareactionprovider_share_with = 2131230736;
    public static final int abc_shareactionprovider_share_with_application = 2131230737;
    public static final int abc_toolbar_collapse_description = 2131230738;
    /**
     * status_bar_notification_info_overflow carries the last value of this run, 2131230739. The
     * next number, 2131230740, belongs to the about_team_ group at the bottom of the class, so the
     * numbering continues there and not on the following lines.
     */
    public static final int status_bar_notification_info_overflow = 2131230739;


    /**
     * action_clear is declared apart from the other action_ fields, but its value 2131230773 slots
     * between action_camera (2131230772) and action_delete (2131230775). No field in this class is
     * given 2131230774.
     */
    public static final int action_clear = 2131230773;
    /**
     * action_settings takes 2131230788, one above action_send (2131230787), which closes the
     * action_ run of 2131230768 to 2131230788. add_contact_not_found continues at 2131230791, so
     * 2131230789 and 2131230790 are not assigned here.
     */
    public static final int action_settings = 2131230788;


    /**
     * navigation_drawer_close (2131231136) and navigation_drawer_open (2131231137) fill the space
     * between message_empty (2131231134) and net_error_tips (2131231138), leaving 2131231135
     * unassigned. close sorts before open by name and also gets the lower number.
     */
    public static final int navigation_drawer_close = 2131231136;
    public static final int navigation_drawer_open = 2131231137;


    /**
     * title_activity_setting holds 2131231421, the one value missing from the title_activity_ run
     * further down, where title_activity_send_image_detail has 2131231420 and
     * title_activity_setting_friend has 2131231422. A field's value comes only from its literal,
     * so declaring it here instead of in that run changes nothing for readers.
     */
    public static final int title_activity_setting = 2131231421;


    /**
     * Starts the main action_ run at 2131230768, one above the last access_setting_ field
     * (2131230767) at the bottom of the class. Values climb by one per field in name order, with
     * two exceptions: 2131230773 goes to action_clear above, and 2131230774 is skipped. That is
     * why action_camera (2131230772) is followed directly by action_delete at 2131230775.
     */
    public static final int action_add = 2131230768;
    public static final int action_banner_cancel = 2131230769;
    public static final int action_banner_clear = 2131230770;
    public static final int action_banner_setting = 2131230771;
    public static final int action_camera = 2131230772;
    public static final int action_delete = 2131230775;
    public static final int action_delete_friend = 2131230776;
    public static final int action_detail = 2131230777;
    public static final int action_done = 2131230778;
    public static final int action_edit = 2131230779;
    public static final int action_example = 2131230780;
    public static final int action_favorite = 2131230781;
    public static final int action_forward = 2131230782;
    public static final int action_heart_mode = 2131230783;
    public static final int action_report = 2131230784;
    public static final int action_save = 2131230785;

    public static final int action_scan = 2131230786;
    public static final int action_send = 2131230787;
    /**
     * add_contact_ fields take 2131230791 through 2131230794. app_name then jumps to 2131230799
     * and avatar_password to 2131230805, so 2131230795 to 2131230798 and 2131230800 to 2131230804
     * have no field in this class.
     */
    public static final int add_contact_not_found = 2131230791;
    public static final int add_contact_request_hint = 2131230792;
    public static final int add_contact_request_message = 2131230793;
    public static final int add_contact_request_tip = 2131230794;
    public static final int app_name = 2131230799;
    public static final int avatar_password = 2131230805;
    /**
     * blank_doodle to blank_touch take 2131230806 to 2131230809. They are followed without a gap
     * by the btn_ and bubble_ fields up to cancel_wallpaper_dialog at 2131230829. The blank lines
     * inside that stretch mark no break in numbering.
     */
    public static final int blank_doodle = 2131230806;
    public static final int blank_emoj = 2131230807;
    public static final int blank_recent_chat = 2131230808;
    public static final int blank_touch = 2131230809;
    public static final int btn_check_wallpaper = 2131230810;
    public static final int btn_reset_password = 2131230811;
    public static final int bubble_chat_after_deleted_by_friend = 2131230812;
    public static final int bubble_chat_del_confirm_content = 2131230813;
    public static final int bubble_chat_del_tip = 2131230814;
    public static final int bubble_chat_list_del_confirm_content = 2131230815;
    public static final int bubble_chat_send_text_tip = 2131230816;
    public static final int bubble_chat_unknown_type_msg_1 = 2131230817;
    public static final int bubble_chat_unknown_type_msg_2 = 2131230818;
    public static final int bubble_friend_request = 2131230819;
    public static final int bubble_friend_request_add = 2131230820;
    public static final int bubble_friend_request_retry = 2131230821;

    public static final int bubble_list_edit_title = 2131230822;
    public static final int bubble_magic_preview = 2131230823;
    public static final int bubble_magic_redraw = 2131230824;
    public static final int bubble_notice_check_wallpaper = 2131230825;
    public static final int bubble_notice_check_wallpaper_more = 2131230826;
    public static final int bubble_recent_chat = 2131230827;
    public static final int cancel = 2131230828;
    public static final int cancel_wallpaper_dialog = 2131230829;

    /**
     * chat_forward_title starts at 2131230832, three above cancel_wallpaper_dialog (2131230829),
     * so 2131230830 and 2131230831 go unused here. From this line through chat_history_no_more_msg
     * (2131230848) the value rises by exactly one per line.
     */
    public static final int chat_forward_title = 2131230832;
    public static final int chat_friend_tip = 2131230833;
    public static final int chat_friend_tip_failed = 2131230834;
    public static final int chat_friend_tip_no_confirmation = 2131230835;
    public static final int chat_friend_tip_successed = 2131230836;
    public static final int chat_group_name = 2131230837;
    /**
     * The eight chat_heart_mode_message_status_ fields run 2131230838 to 2131230845 in
     * alphabetical order of their suffixes, not in order of time unit. As a result millis_left
     * (2131230840) lies between hour_left (2131230839) and minute_left (2131230841), and
     * second_left (2131230844) comes after read. Picking the text for a unit therefore needs each
     * field named explicitly; stepping through the values by arithmetic will not work.
     */
    public static final int chat_heart_mode_message_status_day_left = 2131230838;
    public static final int chat_heart_mode_message_status_hour_left = 2131230839;
    public static final int chat_heart_mode_message_status_millis_left = 2131230840;
    public static final int chat_heart_mode_message_status_minute_left = 2131230841;
    public static final int chat_heart_mode_message_status_outdated = 2131230842;
    public static final int chat_heart_mode_message_status_read = 2131230843;
    public static final int chat_heart_mode_message_status_second_left = 2131230844;
    public static final int chat_heart_mode_message_status_unknown = 2131230845;
    public static final int chat_heart_mode_tips_content = 2131230846;
    public static final int chat_heart_mode_tips_title = 2131230847;
    public static final int chat_history_no_more_msg = 2131230848;


/**
 * Declared without the indentation of its neighbours, which Java ignores. Its value 2131230849
 * continues the chat_ run between chat_history_no_more_msg (2131230848) and
 * chat_profile_clear_history (2131230850).
 */
public static final int chat_on_launcher_switcher_title = 2131230849;

    public static final int chat_profile_clear_history = 2131230850;

    /**
     * The chat_profile_ fields here run 2131230850 to 2131230860 without a gap.
     * chat_profile_delete_friend and chat_profile_save_contact share the prefix but carry much
     * later values (2131231495 and 2131231496) and are declared near the end, so the prefix does
     * not bound the value range.
     */
    public static final int chat_profile_delete_group = 2131230851;
    public static final int chat_profile_group_name = 2131230852;
    public static final int chat_profile_group_qr_code = 2131230853;
    public static final int chat_profile_group_remark = 2131230854;
    public static final int chat_profile_group_remark_tips = 2131230855;
    public static final int chat_profile_leave_group = 2131230856;
    public static final int chat_profile_notify = 2131230857;
    public static final int chat_profile_receive_surprise = 2131230858;
    public static final int chat_profile_receive_wallpaper = 2131230859;


    public static final int chat_profile_stick = 2131230860;
    public static final int chat_resend_message = 2131230861;
    public static final int chat_resend_title = 2131230862;
    public static final int chat_selected = 2131230863;
    public static final int chat_send_camera_preview = 2131230864;
    public static final int chat_send_camera_retake = 2131230865;
    public static final int chat_send_picture_select = 2131230866;
    public static final int chat_send_picture_selected = 2131230867;
    public static final int chat_send_text_tip = 2131230868;
    public static final int chat_send_type_camera = 2131230869;
    public static final int chat_send_type_picture = 2131230870;
    public static final int chat_send_type_schedule = 2131230871;
    public static final int chat_send_type_surprise = 2131230872;
    public static final int chat_send_type_wallpaper = 2131230873;
    public static final int chat_send_voice_short = 2131230874;
    public static final int chat_send_voice_tip = 2131230875;
    public static final int chat_send_wallpaper = 2131230876;

    public static final int chat_send_wallpaper_crop = 2131230877;
    public static final int check_version_Update = 2131230878;
    public static final int check_version_lastversion = 2131230879;
    public static final int check_version_later = 2131230880;
    public static final int check_version_title = 2131230881;

    public static final int checkbox_delete_wallpaper_dialog = 2131230882;


    public static final int chooser_system_wallpaper = 2131230883;
    public static final int coming_soon = 2131230884;
    public static final int complaint_edit_content_hint = 2131230885;
    public static final int complaint_edit_title = 2131230886;
    public static final int confilict_title = 2131230887;
    public static final int confirm_dialog_confilict = 2131230888;
    public static final int confirm_dialog_ok = 2131230889;

    /**
     * contact_add_phone_contact at 2131230891 follows confirm_dialog_ok at 2131230889, and
     * contact_phone_add_title at 2131230897 follows contact_group at 2131230895. Neither
     * 2131230890 nor 2131230896 is given to any field in this class.
     */
    public static final int contact_add_phone_contact = 2131230891;
    public static final int contact_add_scan = 2131230892;
    public static final int contact_empty = 2131230893;
    public static final int contact_friend_request = 2131230894;
    public static final int contact_group = 2131230895;

    public static final int contact_phone_add_title = 2131230897;
    public static final int contact_phone_deny_permission = 2131230898;
    public static final int contact_phone_get_contact = 2131230899;
    public static final int contact_phone_invite_title = 2131230900;
    /**
     * Each content_*_dialog field has a title_ or ensure_ field with the same suffix elsewhere in
     * the class. For example, content_delete_wallpaper_dialog is 2131230904 while
     * title_delete_wallpaper_dialog is 2131231431. Because partners lie far apart, one value
     * cannot be derived from its partner by a fixed offset.
     */
    public static final int content_boom_wallpaper_dialog = 2131230901;
    public static final int content_complaint_already_dialog = 2131230902;
    public static final int content_delete_picture_dialog = 2131230903;
    public static final int content_delete_wallpaper_dialog = 2131230904;
    public static final int content_report_wallpaper_dialog = 2131230905;
    public static final int content_share_success_dialog = 2131230906;
    public static final int content_to_complaint_dialog = 2131230907;

    public static final int conversation_delete_message = 2131230908;
    public static final int conversation_delete_title = 2131230909;
    public static final int conversation_empty = 2131230910;
    public static final int conversation_network_connection_conflict = 2131230911;
    public static final int conversation_network_unable_connect_to_server = 2131230912;
    public static final int conversation_network_unknown_error = 2131230913;
    public static final int conversation_network_user_removed = 2131230914;
    public static final int conversation_selected = 2131230915;
    public static final int conversation_top = 2131230916;
    public static final int count_loading = 2131230917;
    public static final int count_reload = 2131230918;

    /**
     * crash_notify_ fields take 2131230925 to 2131230927 after count_reload (2131230918), so
     * 2131230919 to 2131230924 are unassigned. create_group_tip then sits at 2131230930, leaving
     * 2131230928 and 2131230929 free as well.
     */
    public static final int crash_notify_content = 2131230925;
    public static final int crash_notify_ticker = 2131230926;
    public static final int crash_notify_title = 2131230927;



    public static final int create_group_tip = 2131230930;


    /**
     * delete (2131230945) and delete_group_tip (2131230946) follow a long gap after
     * create_group_tip (2131230930). dialog_check_phone comes next at 2131230948, so 2131230947
     * has no field either.
     */
    public static final int delete = 2131230945;
    public static final int delete_group_tip = 2131230946;

    public static final int dialog_check_phone = 2131230948;
    public static final int dialog_check_phone_login = 2131230949;
    public static final int dialog_check_phone_notice = 2131230950;
    /**
     * dialog_login_cancel jumps from dialog_check_phone_notice (2131230950) to 2131230953. The
     * rest of the dialog_login_ fields continue at 2131230954 to 2131230956, and the two
     * dialog_unlock_function_ fields resume at 2131230960.
     */
    public static final int dialog_login_cancel = 2131230953;

    public static final int dialog_login_content = 2131230954;
    public static final int dialog_login_ensure = 2131230955;
    public static final int dialog_login_title = 2131230956;
    public static final int dialog_unlock_function_content = 2131230960;
    public static final int dialog_unlock_function_title = 2131230961;
    /**
     * discover_live_wallpaper_ fields take 2131230964 to 2131230967. 2131230962 and 2131230963
     * before them are unassigned, and so are 2131230968 to 2131230973 before the download_ fields
     * start.
     */
    public static final int discover_live_wallpaper_favorite = 2131230964;
    public static final int discover_live_wallpaper_no_more = 2131230965;
    public static final int discover_live_wallpaper_published = 2131230966;
    public static final int discover_live_wallpaper_title = 2131230967;



    /**
     * The ten download_ fields take 2131230974 to 2131230983 in plain character order of their
     * names. download_in_pausing (2131230975) therefore precedes download_ing (2131230976),
     * because '_' (95) is below 'g' (103). download_title (2131230981) precedes download_title_ing
     * (2131230982) because it is the shorter prefix.
     */
    public static final int download_completed = 2131230974;
    public static final int download_in_pausing = 2131230975;
    public static final int download_ing = 2131230976;
    public static final int download_network_error = 2131230977;
    public static final int download_stoped = 2131230978;
    public static final int download_storage_space = 2131230979;
    public static final int download_tip = 2131230980;
    public static final int download_title = 2131230981;
    public static final int download_title_ing = 2131230982;
    public static final int download_too_many_tasks = 2131230983;
    public static final int edit_activity_content_boom_wallpaper_dialog = 2131230985;

    /**
     * emm_dialog_msg sits at 2131230991 after edit_activity_content_boom_wallpaper_dialog
     * (2131230985), leaving 2131230986 to 2131230990 without a field. The following fields run one
     * per line up to failed_to_load_picture at 2131231000.
     */
    public static final int emm_dialog_msg = 2131230991;
    public static final int emm_dialog_ok = 2131230992;
    public static final int emoji_expression = 2131230993;
    public static final int ensure__share_success_dialog = 2131230994;
    public static final int ensure_complaint_already_dialog = 2131230995;
    public static final int ensure_publish_a_boom_success_dialog = 2131230996;
    public static final int ensure_to_complaint_dialog = 2131230997;
    public static final int ensure_wallpaper_dialog = 2131230998;
    public static final int expression = 2131230999;
    public static final int failed_to_load_picture = 2131231000;
    public static final int file = 2131231002;

    /**
     * float_btn_ fields take 2131231003 to 2131231006, after file at 2131231002 (2131231001 is
     * skipped). follow sits at 2131231008, so 2131231007 is unassigned. follow_cnt (2131231009)
     * precedes following (2131231010) because '_' sorts below 'i'.
     */
    public static final int float_btn_add_chat = 2131231003;
    public static final int float_btn_add_contact = 2131231004;
    public static final int float_btn_scan = 2131231005;
    public static final int float_btn_search = 2131231006;
    public static final int follow = 2131231008;
    public static final int follow_cnt = 2131231009;

    public static final int following = 2131231010;
    public static final int followings_empty = 2131231011;
    public static final int forward_finish = 2131231012;

    public static final int get_contact_create_group = 2131231013;
    public static final int get_contact_get_contact = 2131231014;
    public static final int get_group_get_group = 2131231015;
    public static final int get_group_remove_group = 2131231016;
    public static final int get_user_selected = 2131231017;
    public static final int get_validate_code = 2131231018;



    /**
     * group_ fields run without a gap from group_avatar (2131231028) to group_rename_success
     * (2131231055), twenty-eight fields in all. The nine values before them, 2131231019 to
     * 2131231027, have no field after get_validate_code (2131231018).
     */
    public static final int group_avatar = 2131231028;
    public static final int group_change_avatar_changer = 2131231029;
    public static final int group_change_avatar_fail = 2131231030;
    public static final int group_change_avatar_other = 2131231031;
    public static final int group_change_avatar_success = 2131231032;
    public static final int group_created_failed = 2131231033;
    public static final int group_delete_user_deleduser = 2131231034;
    public static final int group_delete_user_groupowner = 2131231035;
    public static final int group_destroy_warning = 2131231036;
    public static final int group_destroy_warning_title = 2131231037;
    public static final int group_destroyed = 2131231038;
    public static final int group_destroyed_fail = 2131231039;
    public static final int group_destroyed_success = 2131231040;
    public static final int group_destroyed_success_title = 2131231041;
    public static final int group_exit_fail = 2131231042;
    public static final int group_exit_warning = 2131231043;
    public static final int group_get_info_fail = 2131231044;
    public static final int group_invite_tip_inviteduser = 2131231045;
    public static final int group_invite_tip_inviter = 2131231046;
    public static final int group_invite_tip_other = 2131231047;
    public static final int group_member_add_failed = 2131231048;
    public static final int group_member_limit = 2131231049;
    public static final int group_member_remove_failed = 2131231050;
    public static final int group_name = 2131231051;
    public static final int group_rename_changer = 2131231052;
    public static final int group_rename_fail = 2131231053;
    public static final int group_rename_other = 2131231054;
    public static final int group_rename_success = 2131231055;
    public static final int guide_introduce_hot = 2131231057;

    public static final int guide_miui_floatwindow_btn_txt = 2131231058;
    public static final int guide_miui_floatwindow_tip = 2131231059;
    public static final int guide_miui_floatwindow_title = 2131231060;
    /**
     * guide_tips_1 to guide_tips_5 take 2131231061 to 2131231065, so here the suffix and the value
     * move together: tip n is 2131231060 + n, and guide_tips_3 is 2131231063. The relation holds
     * only for n from 1 to 5, since 2131231066 is guide_tips_first_follow.
     */
    public static final int guide_tips_1 = 2131231061;
    public static final int guide_tips_2 = 2131231062;
    public static final int guide_tips_3 = 2131231063;
    public static final int guide_tips_4 = 2131231064;
    public static final int guide_tips_5 = 2131231065;
    public static final int guide_tips_first_follow = 2131231066;
    public static final int guide_to_follow = 2131231067;

    public static final int guide_to_square = 2131231068;
    public static final int guide_wallpaper_favorite_introduction = 2131231069;
    public static final int guide_wallpaper_square_introduction = 2131231070;
    public static final int him_or_her = 2131231071;

    public static final int hint_enter_nick = 2131231072;
    public static final int hint_enter_password = 2131231073;
    public static final int hint_enter_phone_number = 2131231074;
    public static final int hint_enter_validate_code = 2131231075;
    public static final int hint_password_6 = 2131231076;
    /**
     * i_know is 2131231078, after hint_password_6 at 2131231076, and later_boom_wallpaper_dialog
     * is 2131231080. That leaves 2131231077 and 2131231079 unassigned between the hint_ fields and
     * the launcher_access_ fields.
     */
    public static final int i_know = 2131231078;
    public static final int later_boom_wallpaper_dialog = 2131231080;

    public static final int launcher_access_bubble = 2131231081;
    public static final int launcher_access_magic = 2131231082;
    public static final int launcher_access_wallpaper = 2131231083;

    /**
     * live_wallpaper_ fields run without a gap from 2131231084 to 2131231106, twenty-three fields.
     * The blank lines inside the group mark no break in numbering, so a new field inserted
     * mid-group would need a value outside this run.
     */
    public static final int live_wallpaper_boom_publish = 2131231084;
    public static final int live_wallpaper_cancel_edit_message = 2131231085;
    public static final int live_wallpaper_cancel_edit_title = 2131231086;
    public static final int live_wallpaper_change_people_count = 2131231087;
    public static final int live_wallpaper_crop_title = 2131231088;
    public static final int live_wallpaper_delete_message = 2131231089;
    public static final int live_wallpaper_delete_title = 2131231090;

    public static final int live_wallpaper_edit_title = 2131231091;
    public static final int live_wallpaper_empty = 2131231092;
    public static final int live_wallpaper_go_to_discover_action = 2131231093;
    public static final int live_wallpaper_go_to_discover_tips = 2131231094;
    public static final int live_wallpaper_is_sending = 2131231095;

    public static final int live_wallpaper_name_multi_detail = 2131231096;
    public static final int live_wallpaper_name_multi_title = 2131231097;
    public static final int live_wallpaper_plural = 2131231098;
    public static final int live_wallpaper_set = 2131231099;
    public static final int live_wallpaper_set_boom = 2131231100;
    public static final int live_wallpaper_setting_done = 2131231101;
    public static final int live_wallpaper_share_action = 2131231102;
    public static final int live_wallpaper_share_and_set = 2131231103;
    public static final int live_wallpaper_share_and_set_boom = 2131231104;
    public static final int live_wallpaper_share_title = 2131231105;
    public static final int live_wallpaper_texture_limit = 2131231106;

    /**
     * loading through magic_unknown_tip_title run from 2131231107 to 2131231128, one per line,
     * across the location_, login_ and magic groups. message_empty then jumps to 2131231134.
     */
    public static final int loading = 2131231107;
    public static final int loading_text = 2131231108;
    public static final int location_message = 2131231109;
    public static final int location_prefix = 2131231110;
    public static final int location_recv = 2131231111;

    public static final int login_account = 2131231112;
    public static final int login_find_password = 2131231113;
    public static final int login_login = 2131231114;
    public static final int login_login_facebook = 2131231115;
    public static final int login_login_weibo = 2131231116;
    public static final int login_more = 2131231117;
    public static final int login_now = 2131231118;
    public static final int login_password = 2131231119;
    public static final int login_sign_up_1 = 2131231120;
    public static final int login_sign_up_2 = 2131231121;
    public static final int login_switch_account = 2131231122;

    public static final int magic = 2131231123;
    public static final int magic_preview = 2131231124;
    public static final int magic_redraw = 2131231125;
    public static final int magic_unknown_ok_btn = 2131231126;
    public static final int magic_unknown_tip_content = 2131231127;
    public static final int magic_unknown_tip_title = 2131231128;

    public static final int message_empty = 2131231134;
    public static final int net_error_tips = 2131231138;

    /**
     * no_network_connection_toast is 2131231143, after net_error_tips at 2131231138, so 2131231139
     * to 2131231142 are free. notice at 2131231145 skips 2131231144.
     */
    public static final int no_network_connection_toast = 2131231143;
    public static final int notice = 2131231145;
    public static final int notify_alarm_sound = 2131231146;
    public static final int notify_net_body = 2131231147;
    public static final int notify_net_title = 2131231148;
    public static final int notify_show_preview = 2131231149;
    public static final int notify_tiker_apply = 2131231150;
    public static final int notify_timeline_updates = 2131231151;
    public static final int notify_title_apply = 2131231152;
    public static final int notify_vibrate = 2131231153;
    public static final int now_wallpaper_dialog = 2131231154;
    /**
     * ok (2131231155) and cancel (2131230828) are constant expressions like every field here, so
     * they can both appear as case labels in one switch. Java rejects such a switch only when two
     * labels evaluate to the same value.
     */
    public static final int ok = 2131231155;
    public static final int password_reset_tip = 2131231157;
    public static final int password_set_tip = 2131231158;
    public static final int password_tip = 2131231159;
    public static final int picture = 2131231160;
    public static final int please = 2131231161;
    public static final int privacy_confirmation = 2131231162;
    public static final int privacy_hide_moments = 2131231163;

    public static final int privacy_share_moments = 2131231164;
    /**
     * profile_ fields run from 2131231165 to 2131231194 without a gap, thirty fields across the
     * blank lines, and qrcode_ continues straight on at 2131231195. profile_gender,
     * profile_gender_man and profile_gender_woman take 2131231177 to 2131231179, in the same order
     * as their names.
     */
    public static final int profile_clear_history_message = 2131231165;
    public static final int profile_clear_history_title = 2131231166;
    public static final int profile_delete_friend = 2131231167;
    public static final int profile_delete_friend_detail = 2131231168;
    public static final int profile_delete_friend_message = 2131231169;
    public static final int profile_delete_friend_title = 2131231170;
    public static final int profile_delete_group_message = 2131231171;
    public static final int profile_delete_group_title = 2131231172;
    public static final int profile_email = 2131231173;
    public static final int profile_firend_allow_bubble_mute = 2131231174;
    public static final int profile_firend_allow_bubble_show = 2131231175;
    public static final int profile_firend_allow_change_wallpaper = 2131231176;
    public static final int profile_gender = 2131231177;
    public static final int profile_gender_man = 2131231178;
    public static final int profile_gender_woman = 2131231179;
    public static final int profile_hide_other = 2131231180;
    public static final int profile_id = 2131231181;

    public static final int profile_leave_group_message = 2131231182;
    public static final int profile_leave_group_title = 2131231183;
    public static final int profile_location = 2131231184;

    public static final int profile_more = 2131231185;
    public static final int profile_nick = 2131231186;
    public static final int profile_phone = 2131231187;

    public static final int profile_qr_code = 2131231188;
    public static final int profile_remark = 2131231189;

    public static final int profile_setting_surprise = 2131231190;
    public static final int profile_setting_timeline = 2131231191;
    public static final int profile_setting_wallpaper = 2131231192;
    public static final int profile_stranger_tip = 2131231193;
    public static final int profile_unnamed = 2131231194;
    public static final int qrcode_scan_tip = 2131231195;
    public static final int qrcode_show_group_tip = 2131231196;
    public static final int qrcode_show_user_tip = 2131231197;
    public static final int recording_video = 2131231198;
    public static final int request_empty = 2131231199;
    public static final int scan_browser_to_display = 2131231201;
    public static final int scan_browser_to_search = 2131231202;
    public static final int scan_group_qrcode_btn = 2131231203;
    public static final int search = 2131231204;

    /**
     * search is 2131231204 and search_friends_hint 2131231206, and self_profile_setting_address
     * jumps to 2131231214. So 2131231205 and 2131231207 to 2131231213 carry no field here.
     */
    public static final int search_friends_hint = 2131231206;

    public static final int self_profile_setting_address = 2131231214;
    public static final int self_profile_setting_email = 2131231215;
    public static final int self_profile_setting_gender = 2131231216;
    public static final int self_profile_setting_name = 2131231217;
    public static final int self_profile_setting_phone = 2131231218;
    public static final int send_message_title = 2131231219;
    public static final int set_password_done = 2131231220;
    public static final int setting_about = 2131231221;
    public static final int setting_about_feedback = 2131231222;
    public static final int setting_about_rate = 2131231223;
    public static final int setting_about_sup = 2131231224;
    public static final int setting_about_sup_slogan = 2131231225;
    public static final int setting_about_upgrade = 2131231226;
    public static final int setting_added_failed = 2131231227;
    /**
     * setting_launcher_access is 2131231229 after setting_added_failed at 2131231227, so
     * 2131231228 is skipped. Apart from that, the setting_ fields climb by one per line up to
     * setting_upgrade_title at 2131231253.
     */
    public static final int setting_launcher_access = 2131231229;
    public static final int setting_launcher_home = 2131231230;
    public static final int setting_log_out = 2131231231;
    public static final int setting_logout_cancel = 2131231232;
    public static final int setting_logout_logout = 2131231233;
    public static final int setting_logout_message = 2131231234;
    public static final int setting_logout_success = 2131231235;
    public static final int setting_logout_title = 2131231236;
    public static final int setting_new_password = 2131231237;
    public static final int setting_notify = 2131231238;
    public static final int setting_old_password = 2131231239;
    public static final int setting_our_team = 2131231240;
    public static final int setting_password = 2131231241;
    public static final int setting_password_next = 2131231242;
    public static final int setting_privacy = 2131231243;
    public static final int setting_privacy_hide_moments_tip = 2131231244;
    public static final int setting_privacy_moments_tip = 2131231245;
    public static final int setting_privacy_share = 2131231246;
    public static final int setting_remove_failed = 2131231247;
    public static final int setting_repeat_password = 2131231248;
    public static final int setting_upgrade_cancel = 2131231249;
    public static final int setting_upgrade_download = 2131231250;
    public static final int setting_upgrade_message = 2131231251;
    public static final int setting_upgrade_success = 2131231252;
    public static final int setting_upgrade_title = 2131231253;





    /**
     * show_timeline_on_launcher_switcher_title sits alone after several blank lines. Its value
     * 2131231254 is still the very next number after setting_upgrade_title (2131231253), and
     * sign_up_apply continues at 2131231255, so the spacing marks no gap.
     */
    public static final int show_timeline_on_launcher_switcher_title = 2131231254;

    public static final int sign_up_apply = 2131231255;

    public static final int sign_up_email = 2131231256;
    public static final int sign_up_facebook = 2131231257;
    public static final int sign_up_get_verify_code = 2131231258;
    public static final int sign_up_login_1 = 2131231259;
    public static final int sign_up_login_2 = 2131231260;
    public static final int sign_up_more = 2131231261;
    public static final int sign_up_password = 2131231262;
    public static final int sign_up_phone = 2131231263;
    public static final int sign_up_verify_code = 2131231264;
    public static final int sign_up_weibo = 2131231265;
    public static final int surprise_input_image_text_tips = 2131231266;
    public static final int surprise_input_text_tips = 2131231267;
    public static final int surprise_input_voice_play_tips = 2131231268;
    public static final int surprise_input_voice_recode_tips = 2131231269;
    public static final int text_send_a_code = 2131231271;
    public static final int text_sending_code = 2131231272;

    public static final int text_signature = 2131231273;
    /**
     * time_format_full, today, week and yesterday take 2131231275 to 2131231278 in name order.
     * text_signature is 2131231273, so 2131231274 is free. Because the order is alphabetical,
     * today (2131231276) and yesterday (2131231278) are not adjacent in value.
     */
    public static final int time_format_full = 2131231275;
    public static final int time_format_today = 2131231276;
    public static final int time_format_week = 2131231277;
    public static final int time_format_yesterday = 2131231278;

    public static final int timeline_comment = 2131231279;
    public static final int timeline_empty = 2131231280;
    public static final int timeline_input_tips = 2131231281;
    public static final int timeline_like = 2131231282;
    /**
     * tip_ fields from tip_apply_friend (2131231283) to tip_wrong_number_error (2131231366) form
     * one unbroken run of eighty-four values, and the blank lines within it mark no gaps. The one
     * tip_ field outside it, tip_please_input_password, is declared near the end at 2131231512.
     */
    public static final int tip_apply_friend = 2131231283;
    public static final int tip_apply_friend_request = 2131231284;
    public static final int tip_check_net = 2131231285;
    public static final int tip_clear_history = 2131231286;
    public static final int tip_complaint = 2131231287;
    public static final int tip_confirm_password_null = 2131231288;
    public static final int tip_delete_friend_failed = 2131231289;
    public static final int tip_delete_friend_success = 2131231290;
    public static final int tip_delete_successfully = 2131231291;

    public static final int tip_delete_wallpaper_fail = 2131231292;
    public static final int tip_edit_password_fail = 2131231293;
    public static final int tip_edit_password_not_match = 2131231294;
    public static final int tip_edit_password_success = 2131231295;
    public static final int tip_edit_profile_fail = 2131231296;
    public static final int tip_edit_profile_success = 2131231297;
    public static final int tip_email = 2131231298;
    /**
     * The nineteen tip_error_code_ fields take 2131231299 to 2131231317 in character order of
     * their names, not numeric order of the suffix. tip_error_code_10 is 2131231299,
     * tip_error_code_100 is 2131231300, tip_error_code_101 is 2131231307, and tip_error_code_9 is
     * last at 2131231317. Turning a numeric code into one of these values needs an explicit
     * per-code mapping, and a code with no field here, such as 11, has no entry.
     */
    public static final int tip_error_code_10 = 2131231299;
    public static final int tip_error_code_100 = 2131231300;
    public static final int tip_error_code_10011 = 2131231301;
    public static final int tip_error_code_10012 = 2131231302;
    public static final int tip_error_code_10013 = 2131231303;
    public static final int tip_error_code_10014 = 2131231304;
    public static final int tip_error_code_10015 = 2131231305;
    public static final int tip_error_code_10016 = 2131231306;
    public static final int tip_error_code_101 = 2131231307;
    public static final int tip_error_code_13 = 2131231308;
    public static final int tip_error_code_15 = 2131231309;
    public static final int tip_error_code_16 = 2131231310;
    public static final int tip_error_code_40012 = 2131231311;
    public static final int tip_error_code_40014 = 2131231312;
    public static final int tip_error_code_40016 = 2131231313;
    public static final int tip_error_code_40017 = 2131231314;
    public static final int tip_error_code_40018 = 2131231315;
    public static final int tip_error_code_50 = 2131231316;
    public static final int tip_error_code_9 = 2131231317;
    public static final int tip_fail_to_delete = 2131231318;
    public static final int tip_fail_to_set_as_wallpaper = 2131231319;

    public static final int tip_failed_to_follow = 2131231320;
    public static final int tip_feedback = 2131231321;
    public static final int tip_following = 2131231322;
    public static final int tip_forward_fail = 2131231323;
    public static final int tip_forward_image_fail = 2131231324;
    public static final int tip_get_email_fail = 2131231325;
    public static final int tip_lack_of_storage_space = 2131231326;

    public static final int tip_login_fail = 2131231327;
    public static final int tip_net_error = 2131231328;
    public static final int tip_network_error = 2131231329;

    public static final int tip_no_select_image = 2131231330;
    public static final int tip_password_empty = 2131231331;
    public static final int tip_password_format_error = 2131231332;
    public static final int tip_password_null = 2131231333;
    public static final int tip_password_wrong = 2131231334;
    public static final int tip_phone = 2131231335;
    public static final int tip_phonenum_validate_code_null = 2131231336;

    public static final int tip_record_fail = 2131231337;
    public static final int tip_record_no_authority = 2131231338;
    public static final int tip_scan_fail = 2131231339;
    public static final int tip_search_no_user = 2131231340;
    public static final int tip_search_user_fail = 2131231341;

    public static final int tip_select_image = 2131231342;
    public static final int tip_select_wallpaper = 2131231343;
    public static final int tip_send_fail = 2131231344;
    public static final int tip_send_message_failed = 2131231345;

    public static final int tip_send_voice_no_sdcard = 2131231346;
    public static final int tip_set_as_wallpaper_already = 2131231347;
    public static final int tip_set_as_wallpaper_successfully = 2131231348;
    public static final int tip_setting_fail = 2131231349;
    public static final int tip_setting_success = 2131231350;

    public static final int tip_sign_avatar = 2131231351;
    public static final int tip_sign_gender = 2131231352;
    public static final int tip_sign_nick_fail = 2131231353;
    public static final int tip_sign_nickname = 2131231354;
    public static final int tip_sign_password = 2131231355;
    public static final int tip_sign_up_avatar_fail = 2131231356;
    public static final int tip_sign_up_profile_fail = 2131231357;
    public static final int tip_submit_failed = 2131231358;
    public static final int tip_submit_successfully = 2131231359;
    public static final int tip_unfollow = 2131231360;
    public static final int tip_upload_successfully = 2131231361;
    public static final int tip_upload_unsuccessfully = 2131231362;

    public static final int tip_voice_downloading = 2131231363;
    public static final int tip_wallpaper_set_fail = 2131231364;
    public static final int tip_wallpaper_using = 2131231365;
    public static final int tip_wrong_number_error = 2131231366;

    /**
     * title_activity_about (2131231367) to title_activity_weather_setting_temperature (2131231428)
     * rise by one per line, except that 2131231421 belongs to title_activity_setting, declared
     * near the top. The title_activity_ fields near the end, from title_activity_a on, start again
     * at 2131231513 and fall outside this range.
     */
    public static final int title_activity_about = 2131231367;
    public static final int title_activity_about_team = 2131231368;
    public static final int title_activity_access_setting = 2131231369;
    public static final int title_activity_add_contacts = 2131231370;
    public static final int title_activity_add_friend_apply = 2131231371;
    public static final int title_activity_avatar_crop = 2131231372;
    public static final int title_activity_avatar_select = 2131231373;
    public static final int title_activity_bubble_access = 2131231374;
    public static final int title_activity_chat = 2131231375;
    public static final int title_activity_chat_profile = 2131231376;
    public static final int title_activity_complain = 2131231377;
    public static final int title_activity_contact_add = 2131231378;
    public static final int title_activity_contact_phone = 2131231379;
    public static final int title_activity_contact_search_result = 2131231380;
    public static final int title_activity_create_moment = 2131231381;
    public static final int title_activity_crop_wallpaper = 2131231382;
    public static final int title_activity_crop_wallpaper_preview = 2131231383;
    public static final int title_activity_custom_wallpaper = 2131231384;
    public static final int title_activity_forget = 2131231385;
    public static final int title_activity_friend_request = 2131231386;
    public static final int title_activity_get_email = 2131231387;
    public static final int title_activity_get_group = 2131231388;
    public static final int title_activity_get_text = 2131231389;
    public static final int title_activity_get_user = 2131231390;
    public static final int title_activity_group = 2131231391;
    public static final int title_activity_group_avatar = 2131231392;
    public static final int title_activity_group_profile = 2131231393;
    public static final int title_activity_groups = 2131231394;
    public static final int title_activity_live_wallpaper_selector = 2131231395;
    public static final int title_activity_live_wallpaper_share = 2131231396;
    public static final int title_activity_login_with_password = 2131231397;
    public static final int title_activity_magic_access = 2131231398;
    public static final int title_activity_magic_input = 2131231399;
    public static final int title_activity_magic_tempctivity = 2131231400;
    public static final int title_activity_message = 2131231401;
    public static final int title_activity_moments = 2131231402;
    public static final int title_activity_moments_detail = 2131231403;
    public static final int title_activity_moments_imagedetail = 2131231404;
    public static final int title_activity_my_following = 2131231405;
    public static final int title_activity_my_live_wallpaper = 2131231406;
    public static final int title_activity_notify_setting = 2131231407;
    public static final int title_activity_password_setting = 2131231408;
    public static final int title_activity_phone_register = 2131231409;
    public static final int title_activity_privacy_setting = 2131231410;
    public static final int title_activity_profile = 2131231411;
    public static final int title_activity_qr_scan = 2131231412;
    public static final int title_activity_qr_show = 2131231413;
    public static final int title_activity_reset_password = 2131231414;
    public static final int title_activity_scan_join_group = 2131231415;
    public static final int title_activity_search_contact = 2131231416;
    public static final int title_activity_select_picture = 2131231417;
    public static final int title_activity_select_wallpaper = 2131231418;
    public static final int title_activity_self_profile_setting = 2131231419;
    public static final int title_activity_send_image_detail = 2131231420;
    public static final int title_activity_setting_friend = 2131231422;
    public static final int title_activity_share_privacy_setting = 2131231423;
    public static final int title_activity_take_photo_preview = 2131231424;
    public static final int title_activity_timeline_input_box = 2131231425;
    public static final int title_activity_wallpaper_access = 2131231426;
    public static final int title_activity_weather_setting_regions = 2131231427;
    public static final int title_activity_weather_setting_temperature = 2131231428;
    public static final int title_boom_wallpaper_dialog = 2131231429;
    public static final int title_delete_picture_dialog = 2131231430;
    public static final int title_delete_wallpaper_dialog = 2131231431;
    public static final int title_group_qrcode_show = 2131231432;
    public static final int title_recent_chat = 2131231433;
    public static final int title_recent_chat_selected = 2131231434;
    public static final int title_report_wallpaper_dialog = 2131231435;
    /**
     * title_section1 to title_section3 take 2131231436 to 2131231438, so section n is 2131231435 +
     * n for n from 1 to 3. section_format, declared near the end at 2131231511, has no numeric
     * link to them.
     */
    public static final int title_section1 = 2131231436;
    public static final int title_section2 = 2131231437;
    public static final int title_section3 = 2131231438;
    public static final int title_selected_contact = 2131231439;
    public static final int title_share_success_dialog = 2131231440;

    /**
     * toast_canceled through wallpaper_upload run from 2131231441 to 2131231471 without a gap,
     * thirty-one fields. weather_auto_location then starts at 2131231473, so 2131231472 is
     * unassigned.
     */
    public static final int toast_canceled = 2131231441;
    public static final int toast_reach_the_ceiling = 2131231442;
    public static final int try_again = 2131231443;
    public static final int unable_to_connect_to_server_ = 2131231444;
    public static final int unfollow = 2131231445;
    public static final int update_download_network_error_tip = 2131231446;
    public static final int upload_avatar = 2131231447;
    public static final int user_does_not_exist = 2131231448;
    public static final int validate_format_email = 2131231449;
    public static final int validate_format_password = 2131231450;
    public static final int validate_format_phone = 2131231451;
    public static final int validate_format_verify_code = 2131231452;
    public static final int validate_hint = 2131231453;
    public static final int validate_input_account_password = 2131231454;
    public static final int validate_input_email = 2131231455;
    public static final int validate_input_email_password = 2131231456;
    public static final int validate_input_password = 2131231457;
    public static final int validate_input_phone = 2131231458;
    public static final int validate_input_phone_verify_code = 2131231459;
    public static final int validate_input_phonenum = 2131231460;

    public static final int validate_input_verify_code = 2131231461;
    public static final int validate_next = 2131231462;
    public static final int version_update = 2131231463;
    public static final int video = 2131231464;
    public static final int voice = 2131231465;
    public static final int voice_call = 2131231466;
    public static final int waiting = 2131231467;
    public static final int wallpaper = 2131231468;
    public static final int wallpaper_detail_follow = 2131231469;
    public static final int wallpaper_detail_following = 2131231470;
    public static final int wallpaper_upload = 2131231471;

    /**
     * weather_ fields take 2131231473 to 2131231476, and welcome_to_sup follows at 2131231477.
     * From 2131231478 to 2131231488 nothing is assigned, up to you_got_new_message at 2131231489.
     */
    public static final int weather_auto_location = 2131231473;
    public static final int weather_popular_regions = 2131231474;
    public static final int weather_regions = 2131231475;
    public static final int weather_temperature = 2131231476;
    public static final int welcome_to_sup = 2131231477;
    public static final int you_got_new_message = 2131231489;

    /**
     * action_sign_in and action_sign_in_short (2131231490 and 2131231491) share the action_ prefix
     * but lie far outside the action_ run near the top (2131230768 to 2131230788). A range taken
     * from that run would not include them.
     */
    public static final int action_sign_in = 2131231490;


    public static final int action_sign_in_short = 2131231491;
    public static final int appbar_scrolling_view_behavior = 2131231492;
    /**
     * character_counter_pattern is 2131231494, so 2131231493 is unassigned. After
     * chat_profile_save_contact (2131231496), the next value is 2131231499, so 2131231497 and
     * 2131231498 are free too.
     */
    public static final int character_counter_pattern = 2131231494;
    public static final int chat_profile_delete_friend = 2131231495;

    public static final int chat_profile_save_contact = 2131231496;

    public static final int error_field_required = 2131231499;
    public static final int error_incorrect_password = 2131231500;
    public static final int error_invalid_email = 2131231501;
    public static final int error_invalid_password = 2131231502;
    /**
     * hello is 2131231507, following error_invalid_password at 2131231502, so 2131231503 to
     * 2131231506 have no field in this class.
     */
    public static final int hello = 2131231507;
    /**
     * From permission_rationale (2131231508) to transition_image (2131231526) the values again
     * rise by one per line. 2131231526 is the largest value declared here, 16252121 below
     * Integer.MAX_VALUE (2147483647), so adding any larger offset to it overflows int and wraps
     * negative.
     */
    public static final int permission_rationale = 2131231508;
    public static final int prompt_email = 2131231509;
    public static final int prompt_password = 2131231510;
    public static final int section_format = 2131231511;
    public static final int tip_please_input_password = 2131231512;
    public static final int title_activity_a = 2131231513;
    public static final int title_activity_live_wallpaper_crop = 2131231514;
    public static final int title_activity_live_wallpaper_detail = 2131231515;
    public static final int title_activity_live_wallpaper_detial = 2131231516;
    public static final int title_activity_live_wallpaper_editor = 2131231517;
    public static final int title_activity_magic_message = 2131231518;
    /**
     * title_activity_magic_message, _message1, _message_edit, _message_input, _message_input1 and
     * _message_input2 take 2131231518 to 2131231523. message1 (2131231519) falls between message
     * and message_edit because '1' (49) sorts below '_' (95).
     */
    public static final int title_activity_magic_message1 = 2131231519;
    public static final int title_activity_magic_message_edit = 2131231520;
    public static final int title_activity_magic_message_input = 2131231521;
    public static final int title_activity_magic_message_input1 = 2131231522;
    public static final int title_activity_magic_message_input2 = 2131231523;
    public static final int title_activity_sup_login = 2131231524;
    public static final int transition_avatar = 2131231525;
    public static final int transition_image = 2131231526;

    /**
     * The about_team_ fields take 2131230740 to 2131230746, continuing straight on from
     * status_bar_notification_info_overflow (2131230739) at the top. Together with the access_
     * fields below, they fill the space before the action_ run.
     */
    public static final int about_team_follow_weibo = 2131230740;
    public static final int about_team_goto_wechat = 2131230741;
    public static final int about_team_save_image = 2131230742;
    /**
     * The two _title fields here are declared before their _pre partners but hold higher values.
     * The first _title listed is 2131230746 and the _pre after it is 2131230745, while the second
     * pair is 2131230744 and 2131230743. Declaration order carries no meaning for lookups.
     */
    public static final int about_team_weibo_title = 2131230746;
    public static final int about_team_weibo_pre = 2131230745;
    public static final int about_team_wechat_title = 2131230744;
    public static final int about_team_wechat_pre = 2131230743;

    /**
     * The access_ fields run from 2131230747 to 2131230767, one per line in name order, ending
     * just below the first action_ value (2131230768). With the groups before them, every value
     * from 2131230720 to 2131230773 has a field, and 2131230774 is the first value without one.
     */
    public static final int access_detail_bubble_contact_tip = 2131230747;
    public static final int access_detail_contacts_title = 2131230748;
    public static final int access_detail_flyme_setting_title = 2131230749;
    public static final int access_detail_group_title = 2131230750;
    public static final int access_detail_huawei_setting_title = 2131230751;
    public static final int access_detail_magic_contact_tip = 2131230752;
    public static final int access_detail_miui_setting_goto_syssetting = 2131230753;
    public static final int access_detail_miui_setting_title = 2131230754;
    public static final int access_detail_pop_window_huawei_description = 2131230755;
    public static final int access_detail_pop_window_miui_description = 2131230756;
    public static final int access_detail_special_setting_title = 2131230757;
    public static final int access_detail_switch_total = 2131230758;
    public static final int access_detail_wallpaper_contact_tip = 2131230759;
    public static final int access_setting_flyme_dialog_content = 2131230760;
    public static final int access_setting_huawei_dialog_content = 2131230761;
    public static final int access_setting_huawei_toast_tip = 2131230762;
    public static final int access_setting_mashmallow_open_toast_tip = 2131230763;
    public static final int access_setting_mashmallow_request_tip = 2131230764;
    public static final int access_setting_mashmallow_send_toast_tip = 2131230765;
    public static final int access_setting_miui_dialog_content = 2131230766;
    public static final int access_setting_miui_toast_tip = 2131230767;
}
