/*
 * Builds the response handler for an agree-contact request and stores the contact that request
 * returns. Each handler keeps a reference to this factory and reads contactNet and callback from
 * it when the response arrives.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class AgreeContactFactory {
    final ContactNetwork contactNet;

    NetListener<ContactBean> callback;

    public AgreeContactFactory(ContactNetwork contactNet,
            NetListener callback) {
        this.contactNet = contactNet;
        this.callback = callback;
    }

    public BaseJsonHttpResponseHandler newHandler() {
        return new AgreeContactHandler(this);
    }

    /**
     * Pinyin setup runs first. The bean is then cached in ChatManager2's map under its uid and
     * saved through ContactManager with that data already set, using the context last set on the
     * shared ContactNetwork.
     */
    final void saveContact(ContactBean response) {

        ContactPinyin.initPinyin(response);

        ChatManager2.getInstance().getContactMap().put(response.getUid(), response);

        ContactManager.saveContact(contactNet.context, response);
    }
}
