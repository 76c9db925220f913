package com.evrotia.socialscreen;

/**
 * Same ID layout with type byte 0x0b. For example, screen_default_column, 2131427328, is
 * 0x7f0b0000, entry 0; the last entry here is 18.
 */
public final class R$integer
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

    public R$integer()
    {
    }
}
