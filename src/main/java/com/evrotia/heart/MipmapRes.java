/*
 * Re-exposes four mipmap image ids from R under the same names; each is the int handle that a
 * resource lookup or an ImageView takes.
 */
package com.evrotia.heart;

/** Mipmap resource ids, taken from the generated R. */
public final class MipmapRes {
    public static final int access_setting_huawei_en = R.mipmap.access_setting_huawei_en;
    public static final int access_setting_huawei_zh = R.mipmap.access_setting_huawei_zh;
    public static final int access_setting_miui_en = R.mipmap.access_setting_miui_en;
    public static final int access_setting_miui_zh = R.mipmap.access_setting_miui_zh;
}
