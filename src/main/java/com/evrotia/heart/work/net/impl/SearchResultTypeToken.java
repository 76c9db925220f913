/*
 * Captures List<ContactBean> as a runtime type so ContactListResponseHandler can have Gson build a
 * typed contact list.
 */
package com.evrotia.heart.work.net.impl;

import com.google.gson.reflect.TypeToken;
import com.evrotia.heart.beans.ContactBean;

import java.util.List;

class SearchResultTypeToken extends TypeToken<List<ContactBean>> {
    
    final ContactListResponseHandler owner;
    
    SearchResultTypeToken(ContactListResponseHandler owner) {
        this.owner = owner;
    }
}
