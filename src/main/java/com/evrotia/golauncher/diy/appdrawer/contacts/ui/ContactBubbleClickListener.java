/*
 * Click handler for a contact's bubble view: each click starts a screen bubble for the stored
 * contact, taking the Context from the view group captured at construction.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;

class ContactBubbleClickListener implements GLView.OnClickListener {
    final ContactListAdapter owner;
    final GLViewGroup container;
    final ContactBean contact;
    ContactBubbleClickListener(ContactListAdapter owner, GLViewGroup container, ContactBean contactBean) {
        this.owner = owner;
        this.contact = contactBean;
        this.container = container;
    }
    @Override
    public void onClick(GLView view) {
        // The source code 8 and the flag true are passed unchanged; the contact is identified only
        // by its uid.
        ScreenBubbleService.startBubbleWithSource(8, container.getContext(), contact.getUid(), true);
    }
}
