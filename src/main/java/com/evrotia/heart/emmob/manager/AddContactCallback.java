/*
 * Wraps a caller's listener for an add-contact request. Errors pass through unchanged, while a
 * success first records the user locally and only then reaches the caller.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.db.helper.FollowDaoHelper;
import com.evrotia.heart.work.net.NetListener;

class AddContactCallback implements NetListener {
    AddContactCallback(WallpaperManager2 owner, NetListener callback, VoUserBase user) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.user = user;
    }

    final NetListener callback;
    final WallpaperManager2 owner;
    final VoUserBase user;

    @Override
    public void onError(HttpAction responseInfo, int statusCode) {
        callback.onError(responseInfo, statusCode);
    }

    @Override
    public void onSuccess(HttpAction responseInfo, Object result) {
        // The follow is stored in the database of owner.uid, not in that of the current account.
        FollowDaoHelper.getInstance(ChatManager2.getContext(), owner.uid).addFollow(user);
        // The contains check relies on VoUserBase equality, so a user already in the list is not
        // added twice. A new user goes to the front.
        if (!WallpaperManager2.approvedUsers.contains(user)) {
            WallpaperManager2.approvedUsers.add(0, user);
        }

        callback.onSuccess(responseInfo, result);
    }
}
