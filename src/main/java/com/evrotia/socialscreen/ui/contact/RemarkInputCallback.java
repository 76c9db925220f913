/*
 * Receives the text typed in the remark dialog and sends it to the server for the fragment's
 * contact; RemarkUpdateCallback carries the text to apply on success.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.ui.common.StringCallback;
import com.evrotia.heart.work.net.impl.ContactNetwork;

class RemarkInputCallback implements StringCallback {
    final ContactDetailFragment fragment;

    RemarkInputCallback(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String text) {
        ContactNetwork.getInstance(fragment.getActivity()).updateRemark(new RemarkUpdateCallback(this, text), fragment.contact.getUid(), text);
    }

}
