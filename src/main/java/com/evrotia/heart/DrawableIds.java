/*
 * Each field holds the int id of the drawable of the same name, for handing to Resources or views.
 * These values are ids, not images, and must be resolved through a Context before anything is
 * drawn.
 */
package com.evrotia.heart;

/** Drawable resource ids, taken from the generated R. */
public final class DrawableIds {
    public static final int avatar = R.drawable.avatar;
    public static final int chatlist = R.drawable.chatlist;
    public static final int contact = R.drawable.contact;
    public static final int play_heart_message = R.drawable.play_heart_message;
    public static final int radio_button_off = R.drawable.radio_button_off;
    public static final int radio_button_on = R.drawable.radio_button_on;
    public static final int selected = R.drawable.selected;
    public static final int timeline = R.drawable.timeline;
}
