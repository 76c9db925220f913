/*
 * Captures the generic type List<ContactBean> for Gson deserialization and keeps a reference to an
 * AccountApi.
 */
package com.evrotia.heart.work.net.impl;

import com.google.gson.reflect.TypeToken;
import com.evrotia.heart.beans.ContactBean;

import java.util.List;

class ContactListTypeToken2 extends TypeToken<List<ContactBean>> {
    final AccountApi owner;
    
    ContactListTypeToken2(AccountApi owner) {
        this.owner = owner;
    }
}
