package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import com.evrotia.heart.beans.ContactBean;

import java.util.Comparator;

/**
 * Orders contacts by getPyInitial, then by display name with the comparator passed in. A
 * non-ContactBean argument throws ClassCastException, and a null initial throws
 * NullPointerException.
 */
class ContactNameComparator implements Comparator {

    final GLContactsContainer container;
    final Comparator displayNameComparator;

    ContactNameComparator(GLContactsContainer container, Comparator displayNameComparator) {
        this.container = container;
        this.displayNameComparator = displayNameComparator;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareContacts((ContactBean)o, (ContactBean)o1);
    }

    public int compareContacts(ContactBean contactBean, ContactBean contactBean1) {
        int sortKeyCompare = contactBean.getPyInitial().compareTo(contactBean1.getPyInitial());
        if (sortKeyCompare == 0) {
            return displayNameComparator.compare(contactBean.getDisplayName(), contactBean1.getDisplayName());
        }
        return sortKeyCompare;
    }
}
