package com.evrotia.heart;

/** Menu resource ids, taken from the generated R. */
public final class MenuIds {
    public static final int menu_crop_wallpaper = R.menu.menu_crop_wallpaper;
    public static final int menu_take_avatar_photo = R.menu.menu_take_avatar_photo;
}
