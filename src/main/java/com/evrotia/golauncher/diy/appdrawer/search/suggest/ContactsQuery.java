/*
 * Fixed query for ContactLoader: visible contacts with non-empty names, sorted by primary sort
 * key. ContactLoader reads the columns by index, so the projection order must stay as it is.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

public interface ContactsQuery {

	Uri contentUri = Contacts.CONTENT_URI;
	Uri filterUri = Contacts.CONTENT_FILTER_URI;

	@SuppressLint("InlinedApi")
	final static String[] projection = {
			Contacts._ID,
			Contacts.LOOKUP_KEY,
			Contacts.DISPLAY_NAME_PRIMARY,
			Contacts.PHOTO_THUMBNAIL_URI,
			Contacts.SORT_KEY_PRIMARY,
			Contacts.HAS_PHONE_NUMBER
	};

	final static String SELECTION =
			Contacts.DISPLAY_NAME + "<>''" +
					" AND " + Contacts.IN_VISIBLE_GROUP + "=1";

	final static String SORT_ORDER = Contacts.SORT_KEY_PRIMARY;
}
