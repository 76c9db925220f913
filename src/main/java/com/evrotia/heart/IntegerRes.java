/*
 * Gives each named integer entry a fixed int value. All fields except status_bar_height are set
 * inline and compiled into callers, while status_bar_height is assigned in the static initializer
 * and read at run time.
 */
package com.evrotia.heart;

/**integer资源ID常量*/
public final class IntegerRes {
    public static final int cancel_button_image_alpha = 2131427335;
    public static final int status_bar_notification_info_maxnum = 2131427346;
    public static final int abc_max_action_buttons = 2131427331;
    /**
     * Blank final, assigned 2131427330 in the static block below, so it cannot be used as a switch
     * case label.
     */
    public static final int status_bar_height;
    public static final int design_snackbar_text_max_lines = 2131427332;
    public static final int abc_config_activityDefaultDur = 2131427333;
    public static final int abc_config_activityShortDur = 2131427334;
    public static final int cpv_default_anim_duration = 2131427336;
    public static final int cpv_default_anim_steps = 2131427337;
    public static final int cpv_default_anim_swoop_duration= 2131427338;
    public static final int cpv_default_anim_sync_duration = 2131427339;
    public static final int cpv_default_max_progress = 2131427340;
    public static final int cpv_default_progress = 2131427341;
    public static final int cpv_default_start_angle = 2131427342;

    static {
        status_bar_height = 2131427330;
    }
}
