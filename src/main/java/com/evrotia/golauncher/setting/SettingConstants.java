/*
 * Names the settings table and its columns, and computes two defaults once, at class load, from
 * the app context: an orientation flag (0 in landscape, 1 otherwise) and the default icon font
 * color.
 */
package com.evrotia.golauncher.setting;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.utils.LauncherConfig;

/**
 * 配置表数据库常量
 * 
 */
public class SettingConstants {

	/**
	 * 配置表名
	 */
	public static final String TABLE_NAME = "new_settings";
	/**
	 * 配置表键值
	 */
	public static final String ITEM_KEY = "itemKey";
	/**
	 * 配置表存储值
	 */
	public static final String COL_NAME_VALUE = "value";
	/**
	 * 配置表存储内容
	 */
	public static final String COL_NAME_CONTENT = "content";

	public static final int screenOrientation = LauncherConfig.isLandscape(AppGlobals.getContext()) ? 0 : 1;
	public static final int defaultIconColor = AppGlobals.getContext().getResources().getColor(R.color.bottom_bar_font_color);

}
