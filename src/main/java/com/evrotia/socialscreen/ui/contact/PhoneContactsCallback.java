/*
 * Listener that matches the phone book against accounts. Registered contacts are appended to
 * activity.contacts and unregistered ones to activity.selectedContacts, then the list is redrawn
 * on the UI thread. A failure changes nothing.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class PhoneContactsCallback implements NetListener<List<MobileContact>> {
    final ContactPhoneActivity activity;

    PhoneContactsCallback(ContactPhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpAction action, List<MobileContact> contacts) {
        for (MobileContact contact : contacts) {
            // Contacts with any other status are added to neither list.
            if (contact.getStatus() == MobileContact.ContactStatus.register) {
                activity.contacts.add(contact);
            } else if (contact.getStatus() == MobileContact.ContactStatus.unregister) {
                activity.selectedContacts.add(contact);
            }

        }
        // The adapter is notified through runOnUiThread because view updates must happen on the
        // main thread.
        activity.runOnUiThread(new RefreshAdapterRunnable(this));
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {


    }
}
