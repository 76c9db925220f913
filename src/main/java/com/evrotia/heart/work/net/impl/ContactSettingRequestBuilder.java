/*
 * Carries the dispatcher, listener, target contact and new setting value for a contact setting
 * update. ContactSettingResponseHandler reads contact and setting to apply the change locally once
 * the server accepts it.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class ContactSettingRequestBuilder {
    NetListener callback;

    final ContactNetwork dispatcher;

    ContactBean contact;

    int setting;

    public ContactSettingRequestBuilder(ContactNetwork dispatcher, NetListener callback,
            ContactBean contact, int setting) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.contact = contact;
        this.setting = setting;
    }

    public BaseJsonHttpResponseHandler createHandler() {
        return new ContactSettingResponseHandler(this);
    }
}
