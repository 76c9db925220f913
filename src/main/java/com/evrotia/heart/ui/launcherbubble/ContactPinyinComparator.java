/*
 * Orders contacts by pinyin initial and, on a tie, by display name using the supplied comparator.
 * Initials A and B put the A contact first, while two contacts under A fall through to the name
 * comparison.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.beans.ContactBean;

import java.util.Comparator;

final class ContactPinyinComparator implements Comparator {
    final Comparator fallbackComparator;

    ContactPinyinComparator(Comparator fallbackComparator) {
        this.fallbackComparator = fallbackComparator;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareContacts((ContactBean) object1, (ContactBean) object2);
    }

    public int compareContacts(ContactBean contact1, ContactBean contact2) {
        int pyCompare = contact1.getPyInitial().compareTo(contact2.getPyInitial());
        if (pyCompare == 0) {
            return fallbackComparator.compare(contact1.getDisplayName(), contact2.getDisplayName());
        }
        return pyCompare;
    }
}
