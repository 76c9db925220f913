/*
 * Handles the response to a network request from the detail activity: each outcome shows a toast
 * and calls UiHelper.dismissDialog. On success, when the shown wallpaper has the same id as the
 * detail LiveWallpaperHelper returns for this context, it also broadcasts a set-wallpaper event.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class FeedbackCallback implements NetListener {
    final FavoriteLiveWallpaperDetailActivity activity;

    FeedbackCallback(FavoriteLiveWallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        Toast.makeText(activity,
                activity.getResources().getString(StringResources.tip_network_error),
                Toast.LENGTH_SHORT).show();
        UiHelper.dismissDialog();
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        Toast.makeText(activity,
                activity.getResources().getString(StringResources.tip_feedback),
                Toast.LENGTH_SHORT).show();
        UiHelper.dismissDialog();
        // The null check runs first so getId() is never called on a missing stored detail.
        if (LiveWallpaperHelper.getWallpaperDetail(activity) != null && activity.detail.getId().equals(
                LiveWallpaperHelper.getWallpaperDetail(activity).getId())) {
            LiveWallpaperHelper.broadcastSetWallpaper(activity);
        }
    }
}
