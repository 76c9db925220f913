/*
 * Relays friend events from the command dispatcher to the contacts container it was built with. An
 * application carrying an InviteMessage re-reads the unread request count and redraws the badge.
 * An agreement does the same when given a ContactBean and then always reloads the list. Deletions
 * and updates only reload the list.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import android.util.Log;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.work.FriendCmdListener;

class ContactFriendListener  implements FriendCmdListener {

        final GLContactsContainer container;

        ContactFriendListener(GLContactsContainer container) {
            this.container = container;
        }


    @Override
    public void onFriendAdded(String type, Object parentId) {
        Log.d("mroe", "contactContainer    >>>>> friendRequest");
        // Any type other than "apply" or "agree" is ignored, and the container is not touched.
        switch (type) {
        case "apply":
            Log.d("mroe", "contactContainer    >>>>>friendRequest  ACTION_RECEIVED_APPLY");
            if(parentId instanceof InviteMessage) {
                container.refreshContactCount();
                container.updateBadge();
            }
            break;
        case "agree":
            Log.d("mroe", "contactContainer    >>>>>friendRequest  ACTION_AGREE");
            if (parentId instanceof ContactBean) {
                container.refreshContactCount();
                container.updateBadge();
            }
            // Runs whether or not the payload is a ContactBean, so the list is reloaded even when
            // no count refresh happened.
            container.refreshList();
            break;

        default:
            break;
    }
    }

    @Override
    public void onFriendDeleted(String type, Object data) {
            Log.d("mroe", "contactContainer    >>>>> friendDelete");
            container.refreshList();
    }

    @Override
    public void onFriendUpdated(String type, Object data) {
        Log.d("mroe", "contactContainer    >>>>> UpdateContact");
        container.refreshList();

    }
}
