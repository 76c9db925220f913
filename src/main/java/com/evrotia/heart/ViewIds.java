/*
 * Holds a flat table of named int constants that other code reads by name, with no methods and no
 * mutable state. Every field is public static final with a constant initializer. The Java compiler
 * therefore copies each value into any class that reads it, and a changed value reaches callers
 * only once they are recompiled too. Names that belong together often sit on runs of adjacent
 * values even when their declarations are far apart. Declarations are close to alphabetical but
 * not strictly so, so fields should be found by name, not by position.
 */
package com.evrotia.heart;

@SuppressWarnings("ALL")
public final class ViewIds {
	/**
	 * Comes first because uppercase letters sort before lowercase ones in character order. The
	 * names below follow the same case-sensitive ordering where they are sorted at all.
	 */
	public static final int Emoji_GridView = 2131689918;
	public static final int about_badge = 2131689823;
	/**
	 * The six about_ names take the consecutive values 2131689627 through 2131689632, ordered
	 * about_sup, about_sup_slogan, about_feedback, about_upgrade_layout, about_upgrade,
	 * about_upgrade_tip. That value order differs from the declaration order, so about_feedback is
	 * the third of the run, not the first.
	 */
	public static final int about_feedback = 2131689629;
	public static final int about_sup = 2131689627;
	public static final int about_sup_slogan = 2131689628;
	public static final int about_upgrade = 2131689631;
	public static final int about_upgrade_layout = 2131689630;
	public static final int about_upgrade_tip = 2131689632;
	/**
	 * 2131689472 is the smallest value declared here, and action_wallpaper's 2131690218 is the
	 * largest, so every value lies in a span of 746 above this one.
	 */
	public static final int about_version_code = 2131689472;
	/**
	 * 账号
	 */
	public static final int account = 2131689754;
	/**
	 * Starts the run 2131689638 through 2131689643, shared with wallpaper_access, bubble_access,
	 * magic_access, permission_setting_title and select_contact_access_tip.
	 */
	public static final int action = 2131689638;
	public static final int action0 = 2131690112;
	/**
	 * The fourteen action_ names from action_add to action_wallpaper fill 2131690205 through
	 * 2131690218 with no gap (218 - 205 + 1 = 14). Their value order is add, done, edit,
	 * add_new_friend_sendapply, settings, clear, male, female, skip, delete, report, camera, more,
	 * wallpaper, unlike the alphabetical declarations.
	 */
	public static final int action_add = 2131690205;
	public static final int action_add_new_friend_sendapply = 2131690208;
	/**
	 * Part of 2131689603 through 2131689609, the run of action_bar_root, action_mode_bar_stub,
	 * action_mode_bar, decor_content_parent, action_bar_container, action_bar and
	 * action_context_bar. decor_content_parent sits inside the run even though its declaration is
	 * far below.
	 */
	public static final int action_bar = 2131689608;
	public static final int action_bar_activity_content = 2131689473;
	public static final int action_bar_container = 2131689607;
	public static final int action_bar_root = 2131689603;
	public static final int action_bar_spinner = 2131689474;
	public static final int action_bar_subtitle = 2131689577;
	public static final int action_bar_title = 2131689576;
	public static final int action_camera = 2131690216;
	public static final int action_clear = 2131690210;
	public static final int action_context_bar = 2131689609;
	public static final int action_delete = 2131690214;
	public static final int action_divider = 2131690116;
	public static final int action_done = 2131690206;
	public static final int action_edit = 2131690207;
	public static final int action_female = 2131690212;
	public static final int action_male = 2131690211;
	public static final int action_menu_divider = 2131689475;
	public static final int action_menu_presenter = 2131689476;
	public static final int action_mode_bar = 2131689605;
	/**
	 * The stub's value, 2131689604, is one below action_mode_bar's 2131689605.
	 */
	public static final int action_mode_bar_stub = 2131689604;
	public static final int action_mode_close_button = 2131689578;
	public static final int action_more = 2131690217;
	public static final int action_report = 2131690215;
	public static final int action_settings = 2131690209;
	public static final int action_skip = 2131690213;
	public static final int action_wallpaper = 2131690218;
	public static final int actionbar_layout = 2131689650;
	public static final int activity_chooser_view_content = 2131689579;
	public static final int add = 2131689827;
	public static final int addButton = 2131690089;
	public static final int add_bubble_notice = 2131690055;
	public static final int add_chat_list = 2131690038;
	public static final int add_icon = 2131690104;
	public static final int add_new_friend_reason_text = 2131689658;
	/**
	 * 地址:
	 */
	public static final int address = 2131689786;
	public static final int alarm_sound = 2131689765;
	/**
	 * alertTitle belongs to the run 2131689586 through 2131689599: buttonPanel, spacer,
	 * parentPanel, topPanel, title_template, alertTitle, contentPanel, scrollIndicatorUp,
	 * scrollView, textSpacerNoButtons, scrollIndicatorDown, customPanel, custom and expanded_menu.
	 */
	public static final int alertTitle = 2131689591;
	/**
	 * 已登录的账号
	 */
	public static final int already_login = 2131689774;
	/**
	 * always is one of eight adjacent values, 2131689556 through 2131689563: mini, beginning,
	 * middle, always, collapseActionView, ifRoom, never and withText.
	 */
	public static final int always = 2131689559;
	/**
	 * The canvas at 2131689734 opens a run that reaches 2131689746 at btn_wallpaper_set_boom.
	 * Between them lie send, animation_clips_layout, animation_clips_recyclerView,
	 * screenshot_layout, picture_recyclerView, normal_layout, btn_share, btn_wallpaper_set,
	 * bomb_layout, btn_publish_bomb and btn_wallpaper_share_boom. appbar, container and fab sit
	 * just below it at 2131689731 to 2131689733.
	 */
	public static final int animation_clips_canvas = 2131689734;
	/**
	 * 动画预览区域
	 */
	public static final int animation_clips_layout = 2131689736;
	public static final int animation_clips_recyclerView = 2131689737;
	/**
	 * 箭头
	 */
	public static final int arrow = 2131689922;
	public static final int app_bar_layout = 2131689787;
	public static final int appbar = 2131689731;
	public static final int auto_focus = 2131689477;
	public static final int avatar = 2131689623;
	/**
	 * 头像
	 */
	public static final int avatarLayout = 2131689776;
	/**
	 * The eight names ending in _bubble_chat_list plus top_bubble_chat_list fill 2131690045
	 * through 2131690052. In value order they are top, avatar, title, time, content, tag_layout,
	 * mute and count.
	 */
	public static final int avatar_bubble_chat_list = 2131690046;
	/**
	 * The five _bubble_notice and text_layout values run 2131690053 through 2131690057: avatar,
	 * text_layout, add, name, content. They start right after count_bubble_chat_list.
	 */
	public static final int avatar_bubble_notice = 2131690053;
	public static final int avatar_flipper = 2131689937;
	/**
	 * 头像
	 */
	public static final int avatar_icon = 2131689770;
	public static final int avatar_recyclerView = 2131689664;
	public static final int avatar_text = 2131689938;
	/**
	 * 返回
	 */
	public static final int back = 2131689662;
	public static final int beginning = 2131689557;
	/**
	 * bevel is one of seven adjacent values, 2131689517 through 2131689523: fill, stroke, butt,
	 * round, square, bevel and miter. normal (2131689512), left (2131689515) and right
	 * (2131689516) lie just below.
	 */
	public static final int bevel = 2131689522;
	/**
	 * 爆炸
	 */
	public static final int bomb = 2131689923;
	public static final int bomb_layout = 2131689743;
	/**
	 * bottom through top occupy 2131689540 to 2131689547: bottom, center, center_horizontal,
	 * center_vertical, end, fill_vertical, start, top. The horizontal and vertical clip and fill
	 * names take 2131689553 to 2131689555 instead, except fill_vertical.
	 */
	public static final int bottom = 2131689540;
	public static final int bottom_layout = 2131689758;
	public static final int bottom_setting_layout = 2131689808;
	/**
	 * 获取验证码
	 */
	public static final int btn_get_validate = 2131689941;
	public static final int btn_layout = 2131689678;
	/**
	 * Opens the run 2131690082 through 2131690088: btn_left_cancel, btn_right_send,
	 * container_friend_request, bubble_top_bar_notice, bubble_user_notice,
	 * top_bar_enter_heart_notice and requestRecyclerView.
	 */
	public static final int btn_left_cancel = 2131690082;
	/**
	 * 登录
	 */
	public static final int btn_login_commit = 2131689750;
	/**
	 * 下一步
	 */
	public static final int btn_password_next = 2131689936;
	public static final int btn_publish_bomb = 2131689744;
	public static final int btn_right_send = 2131690083;
	/**
	 * 分享
	 */
	public static final int btn_share = 2131689741;
	/**
	 * 确认
	 */
	public static final int btn_sp_commit = 2131689995;
	/**
	 * 下一步
	 */
	public static final int btn_validate_next = 2131689942;
	/**
	 * Sits in a long run starting at edit_phone (2131689771) and continuing through
	 * tv_already_existing, already_login, confirmation and the profile names up to reset at
	 * 2131689802, with old_password and next at 2131689768 and 2131689769 just before it.
	 */
	public static final int btn_validate_phone = 2131689772;
	/**
	 * 设置为桌面
	 */
	public static final int btn_wallpaper_set = 2131689742;
	public static final int btn_wallpaper_set_boom = 2131689746;
	public static final int btn_wallpaper_share_boom = 2131689745;
	public static final int bubble_access = 2131689640;
	public static final int bubble_arrow_index = 2131689478;
	public static final int bubble_input_box = 2131689479;
	public static final int bubble_mute = 2131689779;
	/**
	 * The top-bar names come in three sets with matching suffixes. The bare set is 2131690023 to
	 * 2131690025 with top_bar_enter_heart. The _chat_list set is 2131690036 to 2131690037. The
	 * _notice set is 2131690085 to 2131690087.
	 */
	public static final int bubble_top_bar = 2131690023;
	public static final int bubble_top_bar_chat_list = 2131690036;
	public static final int bubble_top_bar_notice = 2131690085;
	public static final int bubble_user = 2131690024;
	public static final int bubble_user_chat_list = 2131690037;
	public static final int bubble_user_notice = 2131690086;
	public static final int butt = 2131689519;
	public static final int buttonPanel = 2131689586;
	/**
	 * 表情
	 */
	public static final int button_emoji = 2131690042;
	/**
	 * 更多
	 */
	public static final int button_more = 2131690040;
	public static final int camera = 2131689924;
	/**
	 * 取消
	 */
	public static final int cancel = 2131689873;
	public static final int cancel_action = 2131690113;
	/**
	 * cedit_phone_num 2131689747, cedit_password 2131689748, tv_forget_password 2131689749 and
	 * btn_login_commit 2131689750 are consecutive. The values from sign_up_layout to sign_up
	 * (2131689751 to 2131689760) follow directly.
	 */
	public static final int cedit_password = 2131689748;
	public static final int cedit_phone_num = 2131689747;
	public static final int center = 2131689541;
	public static final int center_horizontal = 2131689542;
	public static final int center_vertical = 2131689543;
	public static final int change_avatar = 2131689789;
	public static final int chat = 2131689929;
	public static final int chatRecyclerView = 2131690031;
	public static final int checkbox = 2131689600;
	public static final int chronometer = 2131690118;
	/**
	 * 清空
	 */
	public static final int clear = 2131689781;
	public static final int clip_horizontal = 2131689553;
	public static final int clip_vertical = 2131689554;
	public static final int collapseActionView = 2131689560;
	public static final int collapsing_toolbar = 2131689788;
	public static final int color = 2131690010;
	/**
	 * color_0 through color_4 are consecutive, 2131690065 to 2131690069, so color_4 - color_0 is
	 * 4. color_detail_layout (2131690064) sits just below and touch_detail_layout (2131690070)
	 * just above.
	 */
	public static final int color_0 = 2131690065;
	public static final int color_1 = 2131690066;
	public static final int color_2 = 2131690067;
	public static final int color_3 = 2131690068;
	public static final int color_4 = 2131690069;
	public static final int color_detail_layout = 2131690064;
	public static final int coming_soon = 2131690102;
	public static final int complaint = 2131689667;
	public static final int complaint_edit_layout = 2131689666;
	public static final int confirm_password = 2131689801;
	public static final int confirmation = 2131689775;
	/**
	 * Contact lookup values cluster at 2131689694 to 2131689699: contactSelectedRecyclerView,
	 * searchEditText, contactRecyclerView, contactSearchRecyclerView, tips and editText.
	 */
	public static final int contactRecyclerView = 2131689696;
	public static final int contactSearchRecyclerView = 2131689697;
	public static final int contactSelectedRecyclerView = 2131689694;
	public static final int contact_add_recyclerView = 2131689676;
	public static final int contact_search_result_recyclerView = 2131689677;
	public static final int container = 2131689732;
	public static final int container_chat_list = 2131690035;
	public static final int container_friend_request = 2131690084;
	public static final int contentPanel = 2131689592;
	/**
	 * Declared after contentPanel, although "content" sorts before it as a prefix. Its value
	 * 2131689903 lies far from contentPanel's 2131689592.
	 */
	public static final int content = 2131689903;
	public static final int content_bubble_chat_list = 2131690049;
	public static final int content_bubble_notice = 2131690057;
	public static final int count = 2131689790;
	public static final int count_bubble_chat_list = 2131690052;
	/**
	 * 崩溃日志
	 */
	public static final int crash_text = 2131689679;
	public static final int create_group_layout = 2131689826;
	public static final int custom = 2131689598;
	public static final int customPanel = 2131689597;
	/**
	 * decode, decode_failed, decode_succeeded, encode_failed and encode_succeeded take 2131689480
	 * through 2131689484, even though the encode names are declared much further down.
	 */
	public static final int decode = 2131689480;
	public static final int decode_failed = 2131689481;
	public static final int decode_succeeded = 2131689482;
	public static final int decor_content_parent = 2131689606;
	public static final int default_activity_button = 2131689582;
	public static final int delButton = 2131690090;
	/**
	 * 删除
	 */
	public static final int delete = 2131689624;
	public static final int delete_apply_reason = 2131689659;
	/**
	 * 删除好友
	 */
	public static final int delete_friend = 2131689828;
	/**
	 * The design_ names climb from 2131689881 to 2131689884 in the reverse of their declaration
	 * order. navigation_header_container at 2131689880 sits just below them, and snackbar_text and
	 * snackbar_action at 2131689878 and 2131689879 sit below that.
	 */
	public static final int design_menu_item_action_area = 2131689884;
	public static final int design_menu_item_action_area_stub = 2131689883;
	public static final int design_menu_item_text = 2131689882;
	public static final int design_navigation_view = 2131689881;
	public static final int detail_layout = 2131689668;
	public static final int disableHome = 2131689526;
	public static final int divider = 2131689704;
	/**
	 * 完成
	 */
	public static final int done = 2131689663;
	/**
	 * 涂鸦
	 */
	public static final int doodle = 2131690060;
	/**
	 * The three canvases are adjacent: emoji_canvas 2131690075, doodle_canvas 2131690076,
	 * touch_canvas 2131690077.
	 */
	public static final int doodle_canvas = 2131690076;
	public static final int doodle_guide = 2131690161;
	public static final int doodle_image = 2131690007;
	/**
	 * doole (2131690159) directly precedes gif_guide 2131690160, doodle_guide 2131690161,
	 * touch_guide 2131690162 and mmv_preview 2131690163.
	 */
	public static final int doole = 2131690159;
	/**
	 * 编辑
	 */
	public static final int edit = 2131689782;
	public static final int editButton = 2131690091;
	public static final int editText = 2131689699;
	/**
	 * The edit_ toolbar names interleave with other views in 2131690026 to 2131690034: edit_title,
	 * edit_back, edit_text, swipe_container, edit_option_btn, chatRecyclerView, edit_copy,
	 * edit_forward, edit_delete.
	 */
	public static final int edit_back = 2131690027;
	public static final int edit_copy = 2131690032;
	public static final int edit_delete = 2131690034;
	public static final int edit_forward = 2131690033;
	public static final int edit_nick = 2131689784;
	public static final int edit_option_btn = 2131690030;
	/**
	 * 编辑框 手机号码
	 */
	public static final int edit_phone = 2131689771;
	/**
	 * 手机号码
	 */
	public static final int edit_phone_num = 2131689939;
	public static final int edit_query = 2131689610;
	public static final int edit_text = 2131690028;
	public static final int edit_title = 2131690026;
	/**
	 * 验证码
	 */
	public static final int edit_validate_code = 2131689940;
	/**
	 * 邮箱
	 */
	public static final int email = 2131689670;
	public static final int end = 2131689544;
	public static final int end_padder = 2131690122;
	public static final int enterAlways = 2131689533;
	public static final int enterAlwaysCollapsed = 2131689534;
	/**
	 * The encode_ entries, and the emoji entries after them, are declared after end and
	 * enterAlways even though they sort before those names.
	 */
	public static final int encode_failed = 2131689483;
	public static final int encode_succeeded = 2131689484;
	/**
	 * 表情
	 */
	public static final int emoji = 2131690059;
	/**
	 * Emoji_GridView, emojicon_icon and emojis_pager take 2131689918 to 2131689920.
	 * emojicons_content and emojicons sit at 2131689943 and 2131689944 instead.
	 */
	public static final int emojicon_icon = 2131689919;
	public static final int emojicons = 2131689944;
	public static final int emojicons_content = 2131689943;
	/**
	 * 表情
	 */
	public static final int emoji_canvas = 2131690075;
	public static final int emoji_detail_layout = 2131690063;
	/**
	 * 表情图片
	 */
	public static final int emoji_icon = 2131690015;
	public static final int emojis_pager = 2131689920;
	/**
	 * 空白
	 */
	public static final int empty = 2131689693;
	public static final int empty_layout = 2131689927;
	public static final int error_tip = 2131689921;
	public static final int exitUntilCollapsed = 2131689535;
	public static final int expand_activities_button = 2131689580;
	public static final int expanded_menu = 2131689599;
	public static final int fab = 2131689733;
	public static final int facebook = 2131689793;
	/**
	 * failed (2131690109) lies between progress (2131690108) and update_tip (2131690110), with
	 * status at 2131690107.
	 */
	public static final int failed = 2131690109;
	/**
	 * 粉丝
	 */
	public static final int fans_cnt = 2131689931;
	public static final int fill = 2131689517;
	public static final int fill_horizontal = 2131689555;
	public static final int fill_vertical = 2131689545;
	/**
	 * 找回密码
	 */
	public static final int find_password = 2131689757;
	/**
	 * Declared ahead of fixed although "fixed" sorts first. fixed's value 2131689573 is nowhere
	 * near this one.
	 */
	public static final int flag_bomb = 2131690014;
	public static final int fixed = 2131689573;
	/**
	 * 关注用户
	 */
	public static final int follow = 2131689685;
	public static final int follow_recyclerView = 2131689761;
	public static final int following = 2131690020;
	public static final int fragment = 2131689783;
	public static final int fragment_set_password = 2131689691;
	/**
	 * fragment_validate (2131689690) is one below fragment_set_password (2131689691), which is the
	 * reverse of their declaration order.
	 */
	public static final int fragment_validate = 2131689690;
	public static final int friend_request_recyclerView = 2131689692;
	/**
	 * 性别
	 */
	public static final int gender = 2131689785;
	/**
	 * gender_male (2131690105) is one below gender_female (2131690106) and one above add_icon
	 * (2131690104).
	 */
	public static final int gender_female = 2131690106;
	public static final int gender_male = 2131690105;
	/**
	 * 获取验证码
	 */
	public static final int get_security_code = 2131689796;
	public static final int gifView = 2131689724;
	public static final int gif_guide = 2131690160;
	public static final int gif_image = 2131690006;
	public static final int gridview = 2131689485;
	public static final int groupRecyclerView = 2131689645;
	public static final int hot_layout = 2131689832;
	public static final int home = 2131689486;
	public static final int homeAsUp = 2131689527;
	public static final int icon = 2131689584;
	public static final int ifRoom = 2131689561;
	public static final int image = 2131689581;
	public static final int image_container = 2131689660;
	public static final int image_wallpaper_prev = 2131690004;
	public static final int img_picture = 2131690016;
	public static final int indicator = 2131689907;
	public static final int info = 2131690121;
	public static final int input_layout = 2131689975;
	public static final int input_type_content = 2131690044;
	public static final int invite = 2131690011;
	public static final int is_select_checkbox = 2131689811;
	public static final int is_send_img_as_wallpaper = 2131689809;
	/**
	 * 每一项
	 */
	public static final int item_layout = 2131690012;
	public static final int item_touch_helper_previous_elevation = 2131689487;
	/**
	 * 加入
	 */
	public static final int join = 2131689806;
	public static final int later = 2131689895;
	public static final int launch_product_query = 2131689488;
	public static final int layout = 2131689708;
	/**
	 * 关于我们
	 */
	public static final int layout_about = 2131689822;
	/**
	 * 头像
	 */
	public static final int layout_head = 2131689892;
	public static final int layout_launcher_access = 2131689813;
	/**
	 * Opens the settings run 2131689812 through 2131689825. In value order it covers the launcher
	 * guide and access layouts, setting_launcher_access and its title, layout_notification,
	 * setting_notify and its title, layout_password, setting_password and its title, layout_about,
	 * about_badge, layout_our_team and layout_log_out.
	 */
	public static final int layout_launcher_guide_home = 2131689812;
	public static final int layout_log_out = 2131689825;
	public static final int layout_notification = 2131689816;
	public static final int layout_our_team = 2131689824;
	/**
	 * 密码管理
	 */
	public static final int layout_password = 2131689819;
	public static final int layout_wallpaper_select_more = 2131690103;
	public static final int left = 2131689515;
	/**
	 * 点赞
	 */
	public static final int like = 2131690021;
	/**
	 * line1 2131690117, chronometer 2131690118, text2 2131690119 and line3 2131690120 are
	 * adjacent. They belong to the run from unknown (2131690111) to end_padder (2131690122).
	 */
	public static final int line1 = 2131690117;
	public static final int line3 = 2131690120;
	public static final int linearLayout3 = 2131689753;
	public static final int listMode = 2131689524;
	public static final int listRecyclerView = 2131690039;
	public static final int list_item = 2131689583;
	public static final int live_wallpaper_recyclerView = 2131689926;
	public static final int load_fail_layout = 2131689762;
	public static final int loading = 2131689911;
	public static final int loading_text = 2131689905;
	public static final int login = 2131689756;
	public static final int logo = 2131689791;
	public static final int magic_access = 2131689641;
	/**
	 * 魔法消息
	 */
	public static final int magic_message = 2131689780;
	public static final int magic_play_mask_container = 2131690008;
	/**
	 * The three magic_touch_ values run round 2131690071, heart 2131690072, star 2131690073, so
	 * heart is declared first but is not the lowest.
	 */
	public static final int magic_touch_heart = 2131690072;
	public static final int magic_touch_round = 2131690071;
	public static final int magic_touch_star = 2131690073;
	public static final int main_content = 2131689665;
	public static final int mask_play_icon = 2131690009;
	public static final int media_actions = 2131690115;
	public static final int member = 2131689805;
	public static final int memberRecyclerView = 2131689644;
	public static final int menu_layout = 2131689686;
	public static final int message = 2131689671;
	public static final int middle = 2131689558;
	public static final int mini = 2131689556;
	public static final int miter = 2131689523;
	public static final int miui_setting_forward_button = 2131689648;
	public static final int miui_setting_pic_tip = 2131689646;
	public static final int mmv_preview = 2131690163;
	public static final int more = 2131689688;
	public static final int more_layout = 2131689900;
	/**
	 * multiply, screen, src_atop, src_in and src_over are the five consecutive values 2131689548
	 * to 2131689552.
	 */
	public static final int multiply = 2131689548;
	public static final int mute_bubble_chat_list = 2131690051;
	/**
	 * 我的关注
	 */
	public static final int my_follow = 2131689901;
	public static final int my_live_wallpaper = 2131689902;
	public static final int name = 2131689625;
	/**
	 * 名字
	 */
	public static final int nameLayout = 2131689777;
	public static final int name_bubble_notice = 2131690056;
	public static final int navigation_header_container = 2131689880;
	public static final int never = 2131689562;
	public static final int new_password = 2131689800;
	public static final int next = 2131689769;
	/**
	 * 昵称
	 */
	public static final int nick = 2131689633;
	public static final int nick_name = 2131689831;
	public static final int none = 2131689528;
	public static final int normal = 2131689512;
	public static final int normal_layout = 2131689740;
	public static final int not_found = 2131689657;
	public static final int ok = 2131689672;
	public static final int old_password = 2131689768;
	/**
	 * The p names count down in value as the page number goes up. p5 holds 2131689714 to
	 * 2131689717, p4 holds 2131689718 to 2131689721, p3 holds 2131689722 to 2131689723, and
	 * gifView takes 2131689724. p2 holds 2131689725 to 2131689727 and p1 holds 2131689728 to
	 * 2131689730. Within p1, bg is 728, character 729 and bubble 730.
	 */
	public static final int p1_bg = 2131689728;
	public static final int p1_bubble = 2131689730;
	public static final int p1_character = 2131689729;
	public static final int p2_bg = 2131689725;
	public static final int p2_bubble = 2131689727;
	public static final int p2_character = 2131689726;
	public static final int p3_bg = 2131689722;
	public static final int p3_bubble = 2131689723;
	public static final int p4_bg = 2131689718;
	public static final int p4_bubble = 2131689719;
	public static final int p4_flower = 2131689720;
	public static final int p4_surprise = 2131689721;
	public static final int p5_bg = 2131689714;
	public static final int p5_bubble = 2131689715;
	public static final int p5_character1 = 2131689716;
	public static final int p5_character2 = 2131689717;
	public static final int pager = 2131689807;
	public static final int parallax = 2131689538;
	public static final int parentPanel = 2131689588;
	/**
	 * 密码
	 */
	public static final int password = 2131689755;
	/**
	 * 权限设置
	 */
	public static final int permission_setting_title = 2131689642;
	public static final int phone = 2131689669;
	public static final int phone_contact = 2131689675;
	/**
	 * 手机号:
	 */
	public static final int phone_number = 2131689794;
	public static final int photoView = 2131689833;
	public static final int picture = 2131690098;
	public static final int picture_recyclerView = 2131689739;
	public static final int pin = 2131689539;
	/**
	 * point_0 and point_1 are adjacent, 2131689636 and 2131689637, right after viewPager at
	 * 2131689635.
	 */
	public static final int point_0 = 2131689636;
	public static final int point_1 = 2131689637;
	public static final int pop_window_access_description = 2131689647;
	/**
	 * 预览
	 */
	public static final int preview = 2131690080;
	public static final int preview_view = 2131689803;
	public static final int progress = 2131690108;
	public static final int progressBar = 2131689910;
	public static final int progress_circular = 2131689491;
	public static final int progress_horizontal = 2131689492;
	public static final int progress_view = 2131689684;
	public static final int qr_code_content = 2131689829;
	public static final int qrcode_image = 2131689830;
	public static final int quit = 2131689493;
	public static final int radio = 2131689602;
	/**
	 * 再次涂鸦
	 */
	public static final int redraw = 2131690079;
	public static final int register_hint = 2131689799;
	/**
	 * 重新加载
	 */
	public static final int reload = 2131689763;
	/**
	 * 备注
	 */
	public static final int remarks_content = 2131689933;
	public static final int remarks_layout = 2131689932;
	public static final int report = 2131689912;
	public static final int requestRecyclerView = 2131690088;
	public static final int reset = 2131689802;
	public static final int restart_preview = 2131689494;
	public static final int retake = 2131689834;
	public static final int return_scan_result = 2131689495;
	public static final int right = 2131689516;
	/**
	 * rotate, fixed, scrollable and wrap_content form the run 2131689572 to 2131689575.
	 */
	public static final int rotate = 2131689572;
	public static final int round = 2131689520;
	/**
	 * 扫一扫
	 */
	public static final int scan = 2131689674;
	public static final int schedule = 2131690101;
	public static final int scroll = 2131689536;
	public static final int scrollIndicatorDown = 2131689596;
	public static final int scrollIndicatorUp = 2131689593;
	public static final int scrollView = 2131689594;
	public static final int scrollable = 2131689574;
	public static final int screen = 2131689549;
	public static final int screenshot_layout = 2131689738;
	public static final int search = 2131689673;
	public static final int searchEditText = 2131689695;
	public static final int search_badge = 2131689612;
	/**
	 * The search widget names fill 2131689611 through 2131689621 in this value order: bar, badge,
	 * button, edit_frame, mag_icon, plate, src_text, close_btn, submit_area, go_btn, voice_btn.
	 * select_dialog_listview follows at 2131689622.
	 */
	public static final int search_bar = 2131689611;
	public static final int search_book_contents_failed = 2131689496;
	public static final int search_book_contents_succeeded = 2131689497;
	public static final int search_button = 2131689613;
	public static final int search_close_btn = 2131689618;
	/**
	 * search_contact_by_id (2131689655) and search_contact_byid (2131689651) are two separate
	 * constants with different values. The facebook, phone and google search names fill 2131689652
	 * to 2131689654 between them.
	 */
	public static final int search_contact_by_id = 2131689655;
	public static final int search_contact_byid = 2131689651;
	public static final int search_content_text = 2131689656;
	public static final int search_edit_frame = 2131689614;
	/**
	 * 搜索Facebook联系人
	 */
	public static final int search_facebook_contact = 2131689652;
	public static final int search_go_btn = 2131689620;
	/**
	 * 搜索Google 联系人
	 */
	public static final int search_google_contact = 2131689654;
	public static final int search_mag_icon = 2131689615;
	/**
	 * search_new_friend_back, _text and _cancel take 2131690092, 2131690093 and 2131690094.
	 * _cancel is declared before _text but has the higher value.
	 */
	public static final int search_new_friend_back = 2131690092;
	public static final int search_new_friend_cancel = 2131690094;
	public static final int search_new_friend_text = 2131690093;
	public static final int search_phone_contact = 2131689653;
	public static final int search_plate = 2131689616;
	public static final int search_src_text = 2131689617;
	public static final int search_tips = 2131689634;
	public static final int search_voice_btn = 2131689621;
	/**
	 * 验证码
	 */
	public static final int security_code = 2131689795;
	public static final int section_label = 2131689930;
	public static final int select_contact_access_tip = 2131689643;
	public static final int select_dialog_listview = 2131689622;
	public static final int select_image_bg = 2131690017;
	public static final int select_picture = 2131690018;
	public static final int select_picture_checkbox = 2131690019;
	/**
	 * 发送
	 */
	public static final int send = 2131689735;
	/**
	 * The input bar is button_more 2131690040, sendText 2131690041, button_emoji 2131690042,
	 * sendButton 2131690043 and input_type_content 2131690044.
	 */
	public static final int sendButton = 2131690043;
	public static final int sendText = 2131690041;
	/**
	 * Opens 2131690095 through 2131690104: send_more_type, send_type_line1, take_photo, picture,
	 * surprise, send_type_line2, schedule, coming_soon, layout_wallpaper_select_more, add_icon.
	 */
	public static final int send_more_type = 2131690095;
	/**
	 * Opens the run 2131690058 to 2131690081, which covers emoji, doodle, touch, the viewFlipper_
	 * names, the detail layouts, the color and magic_touch values, the three canvases, timer,
	 * redraw, preview and viewflipper_toolbar.
	 */
	public static final int send_type_layout = 2131690058;
	public static final int send_type_line1 = 2131690096;
	public static final int send_type_line2 = 2131690100;
	public static final int set_wallpaper = 2131689687;
	public static final int set_wallpaper_flag = 2131690005;
	public static final int set_wallpaper_text = 2131689810;
	public static final int setting = 2131689909;
	public static final int setting_launcher_access = 2131689814;
	public static final int setting_launcher_access_title = 2131689815;
	public static final int setting_notify = 2131689817;
	public static final int setting_notify_title = 2131689818;
	/**
	 * 密码管理
	 */
	public static final int setting_password = 2131689820;
	/**
	 * 密码管理
	 */
	public static final int setting_password_title = 2131689821;
	public static final int share_wallpaper = 2131689934;
	public static final int shortcut = 2131689601;
	public static final int showCustom = 2131689529;
	public static final int showHome = 2131689530;
	public static final int showTitle = 2131689531;
	public static final int show_again_checkbox = 2131689904;
	public static final int show_preview_text = 2131689767;
	/**
	 * 注册
	 */
	public static final int sign_up = 2131689760;
	public static final int sign_up_btn = 2131689752;
	public static final int sign_up_layout = 2131689751;
	public static final int snackbar_action = 2131689879;
	public static final int snackbar_text = 2131689878;
	public static final int snap = 2131689537;
	public static final int spacer = 2131689587;
	public static final int split = 2131689498;
	public static final int split_action_bar = 2131689499;
	public static final int square = 2131689521;
	public static final int src_atop = 2131689550;
	public static final int src_in = 2131689551;
	public static final int src_over = 2131689552;
	public static final int start = 2131689546;
	public static final int status = 2131690107;
	public static final int status_bar_latest_event_content = 2131690114;
	public static final int stroke = 2131689518;
	/**
	 * In value order the stub_text_ names are doodle 2131690164, gif 2131690165, view 2131690166
	 * and touch 2131690167. view therefore sits below touch even though it is declared after it.
	 */
	public static final int stub_text_doodle = 2131690164;
	public static final int stub_text_gif = 2131690165;
	public static final int stub_text_touch = 2131690167;
	public static final int stub_text_view = 2131690166;
	/**
	 * stub_time (2131690002) belongs to the run 2131690000 to 2131690022. That run starts at
	 * type_icon and type_name and ends at following, like and textView.
	 */
	public static final int stub_time = 2131690002;
	public static final int submit_area = 2131689619;
	public static final int surprise = 2131690099;
	public static final int swipe_container = 2131690029;
	public static final int swipe_refresh_layout = 2131689925;
	public static final int switch_account = 2131689759;
	public static final int tabMode = 2131689525;
	public static final int tabs = 2131689764;
	public static final int tag_layout_bubble_chat_list = 2131690050;
	public static final int take_photo = 2131690097;
	public static final int text = 2131689906;
	public static final int text2 = 2131690119;
	public static final int textSpacerNoButtons = 2131689595;
	public static final int textView = 2131690022;
	public static final int text_layout = 2131690054;
	public static final int time = 2131690003;
	public static final int time_bubble_chat_list = 2131690048;
	public static final int timer = 2131690078;
	public static final int tips = 2131689698;
	public static final int title = 2131689585;
	public static final int title_bubble_chat_list = 2131690047;
	public static final int title_layout = 2131689661;
	public static final int title_template = 2131689590;
	public static final int toolbar = 2131689626;
	public static final int toolbar_actionbar = 2131689649;
	public static final int top = 2131689547;
	public static final int topPanel = 2131689589;
	public static final int top_bar_enter_heart = 2131690025;
	public static final int top_bar_enter_heart_notice = 2131690087;
	public static final int top_bubble_chat_list = 2131690045;
	public static final int touch = 2131690061;
	public static final int touch_canvas = 2131690077;
	public static final int touch_detail_layout = 2131690070;
	public static final int touch_guide = 2131690162;
	public static final int tv_already_existing = 2131689773;
	public static final int tv_forget_password = 2131689749;
	public static final int tv_tip_status = 2131689935;
	public static final int type_icon = 2131690000;
	public static final int type_name = 2131690001;
	public static final int unfollow = 2131689908;
	/**
	 * unknown at 2131690111 precedes action0 (2131690112), cancel_action,
	 * status_bar_latest_event_content, media_actions and action_divider, which climb to
	 * 2131690116.
	 */
	public static final int unknown = 2131690111;
	public static final int unread = 2131689839;
	public static final int up = 2131689501;
	public static final int update = 2131689894;
	public static final int update_message = 2131689893;
	public static final int update_tip = 2131690110;
	public static final int useLogo = 2131689532;
	public static final int user_layout = 2131690013;
	public static final int verify_security_code = 2131689797;
	/**
	 * 震动提醒
	 */
	public static final int vibrate = 2131689766;
	/**
	 * viewFlipper, viewFlipper_content and viewFlipper_style use an uppercase F, while
	 * viewflipper_toolbar uses a lowercase f. Java names are case-sensitive, so these are distinct
	 * fields, and the case-sensitive ordering places viewflipper_toolbar after viewSwitcher and
	 * viewfinder_view.
	 */
	public static final int viewFlipper = 2131689689;
	public static final int viewFlipper_content = 2131690074;
	public static final int viewFlipper_style = 2131690062;
	public static final int viewPager = 2131689635;
	public static final int viewSwitcher = 2131689792;
	public static final int viewfinder_view = 2131689804;
	public static final int viewflipper_toolbar = 2131690081;
	public static final int view_offset_helper = 2131689502;
	public static final int view_wallpaper = 2131689928;
	public static final int wallpaer_recyclerView = 2131689680;
	public static final int wallpaper = 2131689683;
	public static final int wallpaper_access = 2131689639;
	public static final int wallpaper_message = 2131689778;
	/**
	 * webview's 2131689503 is among the lowest values, grouped with up (2131689501) and
	 * view_offset_helper (2131689502).
	 */
	public static final int webview = 2131689503;
	public static final int weibo = 2131689798;
	public static final int withText = 2131689563;
	/**
	 * wrap_content closes the table. Its value 2131689575 sits one below action_bar_title
	 * (2131689576).
	 */
	public static final int wrap_content = 2131689575;
}
