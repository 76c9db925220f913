/*
 * Re-exposes nine view ids through this class: each field copies the R.id value of the same name,
 * so a lookup through either one finds the same view.
 */
package com.evrotia.heart;

/** View ids, taken from the generated R. */
public final class IdIds {
    public static final int action_settings = R.id.action_settings;
    public static final int is_send_img_as_wallpaper = R.id.is_send_img_as_wallpaper;
    public static final int photoView = R.id.photoView;
    public static final int requestRecyclerView = R.id.requestRecyclerView;
    public static final int retake = R.id.retake;
    public static final int set_wallpaper_preview_img = R.id.set_wallpaper_preview_img;
    public static final int set_wallpaper_text = R.id.set_wallpaper_text;
    public static final int toolbar_actionbar = R.id.toolbar_actionbar;
    /**
     * Like the others, this is only an int handle for findViewById, not the view itself.
     */
    public static final int top_bar_enter_heart_friend_request = R.id.top_bar_enter_heart_friend_request;
}
