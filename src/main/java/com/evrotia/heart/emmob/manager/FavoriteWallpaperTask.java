/*
 * Loads the current account's favorite list from the database in doInBackground. It reports that
 * list, or a failure, to a listener tagged with what_favorite_wallpaperList.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.db.helper.FavoriteDaoHelper;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class FavoriteWallpaperTask extends BaseResponseHandler {
    FavoriteWallpaperTask(WallpaperManager2 owner, NetListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    final NetListener callback;
    final WallpaperManager2 owner;

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data) {
        callback.onSuccess(HttpAction.what_favorite_wallpaperList, (List) data);
    }

    @Override
    public void onFailure(Throwable error) {
        // Any failure is reported as code 0. The callback must be non-null, since neither method
        // checks it.
        callback.onError(HttpAction.what_favorite_wallpaperList, 0);
    }

    @Override
    public Object doInBackground() throws Throwable {
        // Uses the current uid, unlike ShareWallpaperTask, which reads under owner.uid.
        return FavoriteDaoHelper.getInstance(ChatManager2.getContext(), ChatManager2.getInstance().getCurrentUid())
                .getFavoriteList();
    }
}
