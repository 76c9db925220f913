package com.evrotia.heart;

/** String resource ids, taken from the generated R. */
public final class StringRes {
    public static final int live_wallpaper_delete_message = R.string.live_wallpaper_delete_message;
    public static final int live_wallpaper_delete_title = R.string.live_wallpaper_delete_title;
}
