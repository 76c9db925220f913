/*
 * Delivers one finished app search: AppSearcher posts it to the main thread, and run reads the
 * listener only then, so a listener cleared meanwhile receives nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import java.util.List;

class AppResultNotifier implements Runnable {
	final AppSearcher owner;
	final String query;
	final List results;

	AppResultNotifier(final AppSearcher owner,
			final String query, final List results) {
		this.owner = owner;
		this.query = query;
		this.results = results;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onAppsFound(query, results);
		}
	}

}
