/*
 * Writes the fetched follower count for the stranger being viewed into StrangerProfileFragment's
 * static field and onto its count view. Failures are ignored, leaving the zero set in
 * onCreateView.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class StrangerFollowCountCallback implements NetListener {
    final StrangerProfileFragment owner;

    StrangerFollowCountCallback(StrangerProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        if (response != null) {
            // Stored in the static field even when detached. The cast expects a Long.
            StrangerProfileFragment.followCount = (Long) response;
            // The view is touched only while attached, because getResources needs a host.
            if (owner.isAdded()) {
                owner.fansCountView.setText(String.format(owner.getResources().getString(StringResources.follow_cnt),
                        StrangerProfileFragment.followCount));
            }
        }
    }

}
