package com.evrotia.heart;

/** Layout resource ids, taken from the generated R. */
public final class ResLayout {
    public static final int activity_avatar_crop = R.layout.activity_avatar_crop;
    public static final int activity_get_contact = R.layout.activity_get_contact;
    public static final int activity_get_group = R.layout.activity_get_group;
    public static final int activity_splash = R.layout.activity_splash;
}
