/*
 * Reports the result of a friend request sent from a stranger's profile as a short toast. On
 * success it ignores the returned contact id.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class AddFriendCallback implements NetListener<String> {
    final StrangerProfileFragment owner;

    AddFriendCallback(StrangerProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFailure(HttpAction httpAction, int statusCode) {
        // The status code is appended directly after the localized failure text. For example, code
        // 500 shows the message followed by "statusCode = 500".
        Toast.makeText(ChatManager2.getContext(),
                ChatManager2.getContext().getResources().getString(StringResources.chat_friend_tip_failed) + "statusCode = " + statusCode,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction httpAction, String newContactId) {
        Toast.makeText(ChatManager2.getContext(), StringResources.chat_friend_tip_successed, Toast.LENGTH_SHORT).show();
    }
}
