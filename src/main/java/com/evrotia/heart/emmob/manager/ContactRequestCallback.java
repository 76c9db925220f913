/*
 * Forwards a contact request's success and error to the caller's DefaultNetListener unchanged. The
 * callback must be non-null, since both methods call it directly.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class ContactRequestCallback extends DefaultNetListener {
    ContactRequestCallback(ContactManager owner, DefaultNetListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    final DefaultNetListener callback;
    final ContactManager owner;

    @Override
    public void onSuccess(HttpAction what, Object data) {

        callback.onSuccess(what, data);
    }

    @Override
    public void onError(HttpAction what, int code) {
        callback.onError(what, code);
    }
}
