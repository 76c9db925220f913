/*
 * Keeps WallpaperManager2.approvedUsers in step with a fetched user list. It then hands that
 * shared list, not the response itself, to the caller's listener.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class UserListCallback implements NetListener<List<VoUserBase>> {
    UserListCallback(WallpaperManager2 owner, NetListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    final NetListener callback;

    final WallpaperManager2 owner;

    @SuppressWarnings("unchecked")
    @Override
    public void onError(HttpAction what, int code) {
        callback.onError(what, code);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(HttpAction what, List<VoUserBase> data) {
        // Null data leaves the previous list in place, and the caller still receives it. An empty
        // list clears it.
        if (data != null) {
            WallpaperManager2.approvedUsers.clear();
            WallpaperManager2.approvedUsers.addAll(data);
        }

        callback.onSuccess(what, WallpaperManager2.approvedUsers);
    }
}
