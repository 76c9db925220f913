/*
 * Keeps contacts in a static uid-keyed map backed by the current account's database, and sends
 * contact requests and setting changes to the server. Reads check the map first and fall back to
 * the database, while writes go to both. Removal also drops the contact's invite. Setting changes
 * are only sent to the server here, and nothing local is changed.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.db.helper.ContactDaoHelper;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.impl.ContactNetwork;

import java.util.HashMap;
import java.util.Map;

public class ContactManager {
    /**
     * Shared by all callers. loadContacts returns this map itself, so entries added or removed
     * through that result show up here.
     */
    public static final Map<String, ContactBean> contacts = new HashMap<String, ContactBean>();

    /**
     * This only writes the contact's settings to the database. It leaves the cache and
     * invites untouched, unlike removeContact(Context, String).
     */
    public static void updateContactSetting(Context context, ContactBean contact) {
        ContactDaoHelper.getInstance(context, ChatManager2.getInstance().getCurrentUid())
                .updateContactSetting(contact);
    }

    /**
     * Returns null when the uid is in neither the map nor the database. Such a miss is not cached,
     * so each later call queries the database again.
     */
    public static ContactBean getContact(String uid) {
        ContactBean contact = contacts.get(uid);
        if (contact == null) {
            contact = ContactDaoHelper.getInstance(ChatManager2.getContext(),
                    ChatManager2.getInstance().getCurrentUid()).getContact(uid);
            if (contact != null) {
                contacts.put(contact.getUid(), contact);
            }
        }
        return contact;
    }

    public static Map<String, ContactBean> loadContacts(String uid) {
        // The database is read on every call. Contacts already cached are kept as they are, and
        // those missing from the cache are added.
        Map<String, ContactBean> stored = ContactDaoHelper.getInstance(ChatManager2.getContext(), uid).getContactList();
        for (Map.Entry<String, ContactBean> entry : stored.entrySet()) {
            if (!contacts.containsKey(entry.getKey())) {
                contacts.put(entry.getKey(), entry.getValue());
            }
        }
        return contacts;
    }

    public com.loopj.android.http.RequestHandle requestContacts(Context context, String uid,
            String[] uids, DefaultNetListener callback) {
        // The caller's listener is wrapped in ContactRequestCallback, which forwards both outcomes
        // to it unchanged.
        return ContactNetwork.getInstance(context).getContactsByUids(uid, uids,
                new ContactRequestCallback(this, callback));
    }

    public static void saveContact(Context context, ContactBean contact) {
        contacts.put(contact.getUid(), contact);
        ContactDaoHelper.getInstance(context, ChatManager2.getInstance().getCurrentUid())
                .addContact(contact);
    }

    public static void removeContact(Context context, String uid) {
        contacts.remove(uid);
        ContactDaoHelper.getInstance(context, ChatManager2.getInstance().getCurrentUid())
                .deleteContact(uid);

        InviteManager.getInstance().removeInvite(context, uid);
    }

    /**
     * Flags are set with OR and cleared with AND NOT. Example: setting 5 with option 2 on gives 7,
     * and setting 5 with option 4 off gives 1. A null contact reports onError(null, 0) to a
     * non-null callback and sends nothing.
     */
    public void updateSetting(Context context, NetListener callback, ContactBean contact, int option, boolean on) {
        if (contact != null) {
            Integer setting = contact.getSetting();
            if (on) {
                setting = setting | option;
            } else {
                setting = setting & (~option);
            }
            ContactNetwork.getInstance(context)
                    .updateContactSetting(callback, ChatManager2.getInstance().getCurrentUid(), contact, setting);
        } else if (callback != null) {

            callback.onError(null, 0);
        }
    }
}
