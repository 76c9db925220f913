/*
 * Copies a network result onto the detail activity: success marks the follow button as succeeded
 * and sets the reported flag, failure clears both, so after any response the two agree.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FavoriteStatusCallback implements NetListener {
    final FavoriteLiveWallpaperDetailActivity activity;

    FavoriteStatusCallback(FavoriteLiveWallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        activity.followButton.setSuccess(false);
        activity.reported = false;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        activity.followButton.setSuccess(true);
        activity.reported = true;
    }
}
