/*
 * Orders contacts first by their pinyin initial and, when the initials are equal, by display name
 * through the supplied fallback comparator.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.heart.beans.ContactBean;

import java.util.Comparator;

class ContactComparator implements Comparator<ContactBean> {
    final Comparator fallback;
    final GetContactActivity activity;
    ContactComparator(GetContactActivity activity, Comparator fallback){
        this.activity = activity;
        this.fallback = fallback;
    }
    @Override
    public int compare(ContactBean one, ContactBean another) {
        return compareContacts(one, another);
    }

    public int compareContacts(ContactBean one, ContactBean another) {
        // Natural String order on the initials; a tie, such as two contacts under the same
        // initial, falls through to the display-name comparison.
        int diff = one.getPyInitial().compareTo(another.getPyInitial());
        if (diff == 0) {
            diff = fallback.compare(one.getDisplayName(), another.getDisplayName());
        }
        return diff;
    }
}
