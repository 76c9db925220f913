/*
 * Listener for the server-side friend deletion started by DeleteFriendClickListener. On success it
 * broadcasts a wallpaper update, shows a success toast and closes the settings screen. On failure
 * it only shows a failure toast and leaves the screen open.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Activity;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class DeleteFriendCallback implements NetListener<String> {
    final DeleteFriendClickListener outer;

    DeleteFriendCallback(DeleteFriendClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onSuccess(HttpAction action, String result) {

        Activity activity = outer.activity;
        // The activity is captured once at construction, so this check guards only against a null
        // activity passed in.
        if (activity != null) {
            LiveWallpaperHelper.broadcastUpdateWallpaper(activity);
            Toast.makeText(activity,
                    outer.activity.getResources().getString(StringResources.tip_delete_friend_success), Toast.LENGTH_LONG)
                    .show();
            // Finishing comes last so the broadcast and toast are issued while the activity is
            // still running.
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
        if (outer.activity != null) {
            Toast.makeText(outer.activity, outer.activity.getResources().getString(StringResources.tip_delete_friend_failed),
                    Toast.LENGTH_LONG).show();
        }
    }
}
