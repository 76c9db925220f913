/*
 * Captures List<SupGroupBean> as a runtime type for Gson, keeping a reference to the handler that
 * creates it.
 */
package com.evrotia.heart.work.net.impl;

import com.google.gson.reflect.TypeToken;
import com.evrotia.heart.beans.SupGroupBean;

import java.util.List;

class GroupListTypeToken extends TypeToken<List<SupGroupBean>> {
    final GroupListResponseHandler owner;
    GroupListTypeToken(GroupListResponseHandler owner) {
        this.owner = owner;
    }
}
