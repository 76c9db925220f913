/*
 * Shows toasts for the outcome of a follow request made by followOrUnfollow. On success, the
 * localized following text is joined with the contact's display name; nothing is shown if
 * contactBean is null. Any failure shows the generic network error, whatever the status code.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FollowResultCallback2 implements NetListener {
    final StrangerProfileFragment owner;

    FollowResultCallback2(StrangerProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        if (owner.contactBean != null) {
            Toast.makeText(ChatManager2.getContext(),
                    ChatManager2.getContext().getResources().getString(StringResources.tip_following) + owner.contactBean.getDisplayName(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
        Toast.makeText(ChatManager2.getContext(), StringResources.tip_network_error, Toast.LENGTH_SHORT).show();
    }
}
