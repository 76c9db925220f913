/*
 * Click handler that opens the profile screen for one contact, passing that contact's uid together
 * with the application-wide Context from AppGlobals rather than the clicked view's own context.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

class ContactProfileClickListener implements GLView.OnClickListener {
    final ContactListAdapter owner;
    final ContactBean contact;

    ContactProfileClickListener(ContactListAdapter owner, ContactBean contactBean) {
        this.owner = owner;
        this.contact = contactBean;
    }

    @Override
    public void onClick(GLView v) {
        String uid = contact.getUid();
        ProfileActivity.start(AppGlobals.getContext(), uid);
    }
}
