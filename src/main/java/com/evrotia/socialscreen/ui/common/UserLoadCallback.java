/*
 * Completes AvatarView.setUserId after a contact cache miss by showing the contact the server
 * returns for the requested id.
 */
package com.evrotia.socialscreen.ui.common;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

class UserLoadCallback extends DefaultNetListener {

    final AvatarView avatarView;
    final String userId;

    UserLoadCallback(AvatarView avatarView, String userId) {
        this.avatarView = avatarView;
        this.userId = userId;
    }

    @Override
    public void onError(HttpAction action, int errorCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object data) {
        if (data != null) {
            Map<String, ContactBean> map = (Map<String, ContactBean>) data;
            // A missing entry gives null, which setUser still shows as an empty avatar uri.
            ContactBean con = map.get(userId);

            avatarView.setUser(con);
        }
    }

}
