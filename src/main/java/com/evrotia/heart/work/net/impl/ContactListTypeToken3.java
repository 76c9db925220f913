/*
 * Captures the generic type List<MobileContact> so Gson can deserialize a contact array.
 */
package com.evrotia.heart.work.net.impl;

import com.google.gson.reflect.TypeToken;
import com.evrotia.heart.beans.MobileContact;

import java.util.List;

class ContactListTypeToken3 extends TypeToken<List<MobileContact>> {
}
