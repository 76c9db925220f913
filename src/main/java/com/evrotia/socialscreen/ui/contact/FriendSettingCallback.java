/*
 * Listener for the setting update sent by FriendSettingListener. Both outcomes have empty bodies,
 * so the switch stays as the user left it whether or not the server accepted the change.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FriendSettingCallback implements NetListener {
    final FriendSettingListener outer;

    FriendSettingCallback(FriendSettingListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {

    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {

    }
}
