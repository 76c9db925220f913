/*
 * Receives app hits per query; null results mean the query was empty.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import java.util.List;

public interface AppSearchListener {
	void onAppsFound(String query, List<AppSearchItem> results);
}
