/*
 * Receives the server response for an AvatarView group fetch and shows the fetched group avatar on
 * that view.
 */
package com.evrotia.socialscreen.ui.common;

import android.text.TextUtils;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class GroupLoadCallback implements NetListener {

    final AvatarView avatarView;

    GroupLoadCallback(AvatarView avatarView) {
        this.avatarView = avatarView;
    }

    /**
     * Errors are ignored, so the view keeps whatever it already shows.
     */
    @Override
    public void onError(HttpAction action, int errorCode) {

    }

    @Override
    public void onSuccess(HttpAction action, Object data) {
        // Only the first element is read, and only when the data is a non-empty list whose first
        // item is a SupGroupBean with a non-empty avatar; anything else leaves the view unchanged.
        if (data instanceof List<?>) {
            List<?> list = (List<?>) data;
            if (!list.isEmpty()) {
                Object object = list.get(0);
                if (object instanceof SupGroupBean) {
                    SupGroupBean groupBean = (SupGroupBean) object;
                    if (!TextUtils.isEmpty(groupBean.getAvatar())) {
                        avatarView.setGroupUri(groupBean.getAvatar());
                    }
                }
            }
        }
    }

}
