/*
 * Receives the fans count fetched in ContactDetailFragment.onCreateView and stores it in the
 * fragment's shared static field. While the fragment is attached, it also refreshes the count
 * text; failures are ignored.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class FollowCountCallback implements NetListener {
    final ContactDetailFragment fragment;

    FollowCountCallback(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        if (result != null) {
            // The result is cast to Long; a null result leaves the previous count in place.
            ContactDetailFragment.fansCount = (Long) result;
            if(fragment.isAdded()) {
                fragment.fansCountView.setText(String.format(fragment.getResources().getString(StringResources.follow_cnt), ContactDetailFragment.fansCount));
            }
        }
    }
}
