package com.evrotia.heart;

/** Menu resource ids, taken from the generated R. */
public final class ResMenu {
    public static final int menu_action_done = R.menu.menu_action_done;
    public static final int menu_avatar_crop = R.menu.menu_avatar_crop;
}
