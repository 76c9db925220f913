/*
 * Installs a new list of search results on the activity and redraws the search list; because it is
 * a Runnable, it can be posted to run later.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import java.util.List;

class ContactsUpdateRunnable implements Runnable {
    final GetContactActivity activity;
    final List contacts;
    ContactsUpdateRunnable(GetContactActivity activity, List contacts){
        this.activity = activity;
        this.contacts = contacts;
    }
    @Override
    public void run() {
        activity.searchResults = contacts;
        activity.searchRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
