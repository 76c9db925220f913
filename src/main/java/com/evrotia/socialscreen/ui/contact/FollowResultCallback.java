/*
 * Result listener for the follow request sent by ContactDetailFragment.toggleFollow. A failure
 * shows a network-error toast; a success shows the following message followed by the contact's
 * display name.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FollowResultCallback implements NetListener {

    final ContactDetailFragment fragment;

    FollowResultCallback(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
        Toast.makeText(ChatManager2.getContext(),
                                    StringResources.tip_network_error,
                                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        // The toasts use the ChatManager2 context rather than the fragment's. The name comes from
        // the fragment's current contact, which UserInfoCallback may have replaced, and no toast
        // is shown when that contact is null.
        if (fragment.contact != null) {
            Toast.makeText(ChatManager2.getContext(),
                                        ChatManager2.getContext()
                                                      .getResources()
                                                      .getString(StringResources.tip_following) +
                                                      fragment.contact.getDisplayName(),
                                        Toast.LENGTH_SHORT).show();
        }
    }
}
