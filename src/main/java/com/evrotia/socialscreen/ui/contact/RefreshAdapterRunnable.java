/*
 * Task that PhoneContactsCallback posts to the UI thread to redraw the whole contacts list after
 * new entries are added.
 */
package com.evrotia.socialscreen.ui.contact;

class RefreshAdapterRunnable implements Runnable {
    final PhoneContactsCallback outer;

    RefreshAdapterRunnable(PhoneContactsCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run () {
        outer.activity.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
