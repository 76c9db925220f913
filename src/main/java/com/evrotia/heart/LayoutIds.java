package com.evrotia.heart;

/** Layout resource ids, taken from the generated R. */
public final class LayoutIds {
    public static final int activity_crop_wallpaper_preview = R.layout.activity_crop_wallpaper_preview;
    public static final int activity_take_photo_preview = R.layout.activity_take_photo_preview;
    public static final int layout_bubble_friend_request = R.layout.layout_bubble_friend_request;
}
