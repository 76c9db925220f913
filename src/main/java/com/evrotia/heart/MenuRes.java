/*
 * Gives each menu name a fixed int value. Ten fields are blank finals assigned in the static
 * initializer and read at run time; the other thirteen are inline constants that the compiler
 * copies into callers.
 */
package com.evrotia.heart;

/**menu资源ID常量*/
public final class MenuRes {
    /**
     * In declaration order, the values run consecutively from 2131755008 for menu_action_add to
     * 2131755030 for menu_profile_self, whether they are set inline or in the static block.
     */
    public static final int menu_action_add;
    public static final int menu_action_done;
    public static final int menu_action_edit = 2131755010;
    public static final int menu_add_friend_apply;
    public static final int menu_avatar_crop = 2131755012;
    public static final int menu_complain_edit;
    public static final int menu_empty = 2131755014;
    public static final int menu_forget = 2131755015;
    public static final int menu_friend_request = 2131755016;
    public static final int menu_gender = 2131755017;
    public static final int menu_get_email;
    public static final int menu_get_text = 2131755019;
    public static final int menu_group_profile = 2131755020;
    public static final int menu_help = 2131755021;
    public static final int menu_live_wallpaper_detail;
    public static final int menu_livewallpaper_detail_bottom = 2131755023;
    public static final int menu_login_with_password = 2131755024;
    public static final int menu_magic_input = 2131755025;
    public static final int menu_my_live_wallpaper;
    public static final int menu_new_conversation = 2131755027;
    public static final int menu_profile_edit;
    public static final int menu_profile_friend;
    public static final int menu_profile_self;

    static {
        // Must assign each of the ten blank finals exactly once, and leaving one out is a compile
        // error. These assignments run a single time, when the class is initialized.
        menu_action_add = 2131755008;
        menu_action_done = 2131755009;
        menu_add_friend_apply = 2131755011;
        menu_complain_edit = 2131755013;
        menu_get_email = 2131755018;
        menu_live_wallpaper_detail = 2131755022;
        menu_my_live_wallpaper = 2131755026;
        menu_profile_edit = 2131755028;
        menu_profile_friend = 2131755029;
        menu_profile_self = 2131755030;
    }
}
