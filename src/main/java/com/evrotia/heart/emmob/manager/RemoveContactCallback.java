/*
 * Wraps a caller's listener for a remove-contact request. On success, every approved user with the
 * given uid is dropped from WallpaperManager2.approvedUsers before the caller hears of it. Errors
 * pass through unchanged.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.Iterator;

class RemoveContactCallback implements NetListener {
    RemoveContactCallback(WallpaperManager2 owner, NetListener callback, String uid) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.uid = uid;
    }

    final NetListener callback;

    final WallpaperManager2 owner;
    final String uid;

    @Override
    public void onError(HttpAction responseInfo, int statusCode) {
        callback.onError(responseInfo, statusCode);
    }

    @Override
    public void onSuccess(HttpAction responseInfo, Object result) {
        // Removing through the iterator avoids a ConcurrentModificationException. The loop keeps
        // going after a match, so duplicates are removed too, and null entries are skipped.
        for (Iterator<VoUserBase> iterator = WallpaperManager2.approvedUsers.iterator(); iterator.hasNext();) {
            VoUserBase user = iterator.next();
            if (user != null && user.getUid().equals(uid)) {
                iterator.remove();
            }
        }
        callback.onSuccess(responseInfo, result);
    }
}
