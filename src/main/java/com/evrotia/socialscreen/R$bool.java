package com.evrotia.socialscreen;

/**
 * Type byte 0x09. These ten IDs only name the boolean resources; the true or false value is read
 * from the packaged resources at run time.
 */
public final class R$bool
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
