/*
 * Handles the result of adding one contact's permission. Success appends the contact to the
 * activity's contacts, and failure adds its display name in brackets to deniedContactNames. Either
 * way, onContactsFinished is then called with the activity's selectedIds.
 */
package com.evrotia.heart.ui.setting;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class AddContactCallback implements NetListener {
    final AccessSettingDetailActivity activity;
    final ContactBean contact;

    AddContactCallback(AccessSettingDetailActivity activity, ContactBean contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        activity.deniedContactNames.add("[" + contact.getDisplayName() + "]");
        activity.onContactsFinished(activity.selectedIds);
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        activity.contacts.add(contact);
        activity.onContactsFinished(activity.selectedIds);
    }

}
