/*
 * Receives contact and group hits per query; null means an empty query.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import java.util.List;

public interface ContactSearchListener {
	void onContactsFound(String query, List<ContactSearchItem> results);
}
