/*
 * Orders contacts by getPyInitial and, when two initials match, by display name using the supplied
 * comparator. The container passes a Collator for the default locale as that comparator.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import com.evrotia.heart.beans.ContactBean;

import java.util.Comparator;

class ContactNameComparator implements Comparator {

    final GLContactsContainer container;
    final Comparator displayNameComparator;

    ContactNameComparator(GLContactsContainer container, Comparator displayNameComparator) {
        this.container = container;
        this.displayNameComparator = displayNameComparator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Casts both arguments, so the list being sorted must hold only ContactBean objects.
        return compareContacts((ContactBean)lhs, (ContactBean)rhs);
    }

    public int compareContacts(ContactBean lhs, ContactBean rhs) {
        int sortKeyCompare = lhs.getPyInitial().compareTo(rhs.getPyInitial());
        if (sortKeyCompare == 0) {
            return displayNameComparator.compare(lhs.getDisplayName(), rhs.getDisplayName());
        }
        return sortKeyCompare;
    }
}
