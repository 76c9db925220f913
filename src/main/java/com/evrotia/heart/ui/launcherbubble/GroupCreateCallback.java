/*
 * Network listener that reports a group invite in a bubble message once a request completes. On
 * success with a non-empty map of users it joins their display names with the ideographic comma
 * and calls notifyInviteOther; on failure, or on a null or empty map, it falls back to
 * notifyInviteBatch with the member list supplied at construction. The group id, user id and
 * context are only passed through.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class GroupCreateCallback extends DefaultNetListener {
    final List                members;
    final String              groupId;
    final String              userId;
    final Context             context;

    GroupCreateCallback(Context context, String groupId, String userId, List members) {
        this.context  = context;
        this.groupId = groupId;
        this.userId = userId;
        this.members = members;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        BubbleMessageHelper.notifyInviteBatch(context, groupId, userId, members);
    }

    @Override
    public void onSuccess(HttpAction action, Object users) {

        // users is treated as a Map whose values are ContactBean. The raw types leave the casts
        // unchecked, so any other type fails at runtime.
        if (users != null && ((Map) users).size() > 0) {
            String userNames = "";
            Iterator<ContactBean> iterator = ((Map) users).values().iterator();
            while (iterator.hasNext()) {
                userNames += iterator.next().getDisplayName();
                // The separator follows every name whenever the map holds more than one entry,
                // including the last name, so the suffix is trimmed afterwards. Example: names A
                // and B give "A、B、", trimmed to "A、B"; a single name gets no separator.
                if(((Map) users).size() > 1) {
                    userNames = userNames + "\u3001";       //顿号
                }
            }
            if (userNames.endsWith("\u3001")) {
                userNames = userNames.substring(0, userNames.length() - 1);     //去掉末尾的顿号
            }
            BubbleMessageHelper.notifyInviteOther(context, groupId, userId, userNames);
        } else {
            BubbleMessageHelper.notifyInviteBatch(context, groupId, userId, members);
        }
    }
}
