/*
 * Runs at most one contact search at a time over a contact list fixed at construction, and reports
 * each outcome to one SearchCallback. search drops a query identical to the one in flight and
 * cancels the current task before starting another. notifyResult hands the result to the listener
 * and clears the task, so the next query always starts fresh.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;

import java.util.List;

public class ContactSearcher {

    List<ContactBean> contacts;

    private ContactSearchTask searchTask;

    private SearchCallback listener;

    public ContactSearcher(List<ContactBean> contacts) {
        // With no list supplied, it searches every contact ChatManager2 holds.
        if (contacts == null) {
            contacts = ChatManager2.getInstance().getContacts();
        }
        this.contacts = contacts;
    }

    public void search(String input) {
        if (TextUtils.isEmpty(input)) {
            if (searchTask != null) {
                searchTask.cancel();
            }
            // Empty input reports a null match list at once and starts no task.
            notifyResult(input, null);
        } else if (searchTask == null || !input.equals(searchTask.key)) {
            if (searchTask != null) {
                searchTask.cancel();
            }
            searchTask = new ContactSearchTask(this, input);
            searchTask.execute();
        }
    }

    final void notifyResult( String query, List<ContactMatch> matches) {
        if (listener != null) {
            listener.onResult(query, matches);
        }
        // Cleared after reporting, so the same query can be searched again later.
        searchTask = null;
    }

    public void setListener( SearchCallback listener) {
        this.listener = listener;
    }
}
