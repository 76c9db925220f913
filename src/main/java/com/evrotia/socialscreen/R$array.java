package com.evrotia.socialscreen;

/**
 * Type byte 0x0d is shared by every array ID here, so the entry indices 0x0000 to 0x000c must stay
 * distinct. That gives 13 arrays.
 */
public final class R$array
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
