/*
 * Stores the fetched follower count for the signed-in user in SelfProfileFragment's static field.
 * It shows the count only while the fragment is attached; failures are ignored.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class SelfFollowCountCallback implements NetListener {
    final SelfProfileFragment owner;

    SelfFollowCountCallback(SelfProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        if (response != null) {
            // Saved even when detached, so the next fillProfile shows it at once. The cast
            // requires a Long response.
            SelfProfileFragment.followCount = (Long)response;
            if (owner.isAdded()) {
                owner.fansCountView.setText(String.format(owner.getResources().getString(StringResources.follow_cnt),
                        SelfProfileFragment.followCount));
            }
        }
    }
}
