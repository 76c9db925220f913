/*
 * Handles the server reply to a friend application from AddFriendApplyActivity. On success it
 * starts a background thread running SaveRequestTask to store the invite, then sets RESULT_OK with
 * the "user_id" extra so the caller learns which user was asked. Errors are ignored.
 */
package com.evrotia.heart.ui.contact;

import android.app.Activity;
import android.content.Intent;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FriendRequestCallback implements NetListener<String> {

    final AddFriendApplyActivity activity;
    final String reason;

    FriendRequestCallback(final AddFriendApplyActivity activity, final String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onSuccess(HttpAction action, String result) {
        new Thread(new SaveRequestTask(this)).start();
        Intent intent = new Intent();
        intent.putExtra("user_id", activity.userId);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onError(HttpAction action, int errCode) {
    }

}
