/*
 * Receives loaded contacts per filter; null contacts mean the filter was empty.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import java.util.List;

public interface ContactLoadListener {
	void onContactsLoaded(String filter, List<ContactEntry> contacts);
}
