/*
 * Routes an appeal response to the right method of a DefaultObjectNetListener. Errors are
 * forwarded as they are, and a success is dispatched by the type of its result.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.UserAppealModel;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultObjectNetListener;
import com.evrotia.heart.work.net.NetListener;

class AppealResultCallback implements NetListener {
    AppealResultCallback(WallpaperManager2 owner, DefaultObjectNetListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    final DefaultObjectNetListener callback;
    final WallpaperManager2 owner;

    @Override
    public void onError(HttpAction action, int result) {
        callback.onError(action, result);
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        // A UserAppealModel result goes to onObject. Any other result, null included, goes to
        // onSuccess.
        if (result instanceof UserAppealModel) {
            callback.onObject(result);
        } else {
            callback.onSuccess(action, result);
        }
    }
}
