/*
 * Network listener for a remark update that holds the submitted text and the input callback
 * leading back to the fragment. Each outcome is posted to the UI thread only while the fragment is
 * attached, since posting goes through getActivity().
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class RemarkUpdateCallback implements NetListener<ContactBean> {

    final RemarkInputCallback remarkCallback;
    /**
     * The text as submitted; it is applied locally on success instead of being read from the
     * server result.
     */
    final String newRemark;

    RemarkUpdateCallback(RemarkInputCallback remarkCallback, String newText) {
        this.remarkCallback = remarkCallback;
        this.newRemark = newText;
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
        if(remarkCallback.fragment.isAdded()) {
            remarkCallback.fragment.getActivity().runOnUiThread(new EditProfileFailRunnable(this));
        }
    }

    @Override
    public void onSuccess(HttpAction action, ContactBean result) {
        if(remarkCallback.fragment.isAdded()) {
            remarkCallback.fragment.getActivity().runOnUiThread(new RemarkRefreshRunnable(this));
        }
    }

}
