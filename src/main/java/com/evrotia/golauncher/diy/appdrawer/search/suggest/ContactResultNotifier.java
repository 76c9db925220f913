/*
 * Delivers one finished contact search on the main thread, where ContactSearcher posts it; the
 * listener is read only when run executes, so a listener cleared meanwhile receives nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import java.util.List;

class ContactResultNotifier implements Runnable {
	final ContactSearcher owner;
    final String query;
    final List results;

    ContactResultNotifier(final ContactSearcher owner,
			final String query, final List results) {
		this.owner = owner;
		this.query = query;
		this.results = results;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
        	owner.listener.onContactsFound(query, results);
        }
    }
}
