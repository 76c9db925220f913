/*
 * Captures the generic type List<ContactBean> so that Gson can deserialize the contact array into
 * beans.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ContactBean;

import java.util.List;

class ContactListTypeToken extends com.google.gson.reflect.TypeToken<List<ContactBean>> {
	final com.evrotia.heart.work.net.impl.ContactListCallback outer;

	ContactListTypeToken(com.evrotia.heart.work.net.impl.ContactListCallback outer) {
		this.outer = outer;
	}
}
