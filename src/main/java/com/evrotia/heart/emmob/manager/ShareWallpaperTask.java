/*
 * Reads the share list for owner.uid from the database in doInBackground. It reports that list, or
 * a failure coded 0, to a listener tagged with what_Share_WallpaperList.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.db.helper.ShareDaoHelper;
import com.evrotia.heart.work.net.NetListener;

class ShareWallpaperTask extends BaseResponseHandler {
    ShareWallpaperTask(WallpaperManager2 owner, NetListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    final NetListener callback;
    final WallpaperManager2 owner;

    @Override
    public void onSuccess(Object data) {
        // The data is passed on as returned, without a cast. The callback must be non-null.
        callback.onSuccess(HttpAction.what_Share_WallpaperList, data);
    }

    @Override
    public void onFailure(Throwable error) {
        callback.onError(HttpAction.what_Share_WallpaperList, 0);
    }

    @Override
    public Object doInBackground() throws Throwable {
        return ShareDaoHelper.getInstance(ChatManager2.getContext(), owner.uid).getShareList();
    }
}
