/*
 * Holds the network and listener for a contact list sync and supplies its ContactListCallback. It
 * also refreshes contacts already present in the shared contact map.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.net.NetListener;

import java.util.Map;

class ContactSyncHolder {

    final ContactNetwork network;
    NetListener listener;

    public ContactSyncHolder(ContactNetwork network, NetListener listener) {
        this.network = network;
        this.listener = listener;
    }

    public com.loopj.android.http.BaseJsonHttpResponseHandler createResponseHandler() {
        return new ContactListCallback(this);
    }

    final void updateCachedContact(ContactBean cb) {
        // Copies each field onto the existing cached object rather than replacing it, so code
        // holding that object sees the new values. A uid not yet in the map is not added here.
        Map<String, ContactBean> cc = ChatManager2.getInstance().getContactMap();
        if (cc.containsKey(cb.getUid())) {
            ContactBean c = cc.get(cb.getUid());
            // Fans is not among the copied fields, so it keeps its cached value.
            c.setLink(cb.getLink());
            c.setSetting(cb.getSetting());
            c.setUid(cb.getUid());
            c.setAddress(cb.getAddress());
            c.setAge(cb.getAge());
            c.setAlias(cb.getAlias());
            c.setCity(cb.getCity());
            c.setAvatar(cb.getAvatar());
            c.setEmail(cb.getEmail());
            c.setGender(cb.getGender());
            c.setMobile(cb.getMobile());
            c.setNickName(cb.getNickName());
            c.setProvince(cb.getProvince());
            c.setPyInitial(cb.getPyInitial());
            c.setQuanpin(cb.getQuanpin());
            c.setRemark(cb.getRemark());
            c.setSignature(cb.getSignature());
            c.setTwoCode(cb.getTwoCode());
            c.setType(cb.getType());
        }

    }
}
