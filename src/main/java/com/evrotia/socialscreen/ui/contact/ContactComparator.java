/*
 * Orders ContactBean items for the add-member picker, first by pinyin initial and then by display
 * name through the collator it is given.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.beans.ContactBean;

import java.util.Comparator;

class ContactComparator implements Comparator {

  final AddMemberClickListener parent;
  final Comparator collator;

  ContactComparator(AddMemberClickListener parent, Comparator collator) {
    this.parent = parent;
    this.collator = collator;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareContacts((ContactBean) lhs, (ContactBean) rhs);
  }

  public int compareContacts(ContactBean object1, ContactBean object2) {
    // Plain String compareTo on the initials, so "A" sorts before "B"; equal initials fall through
    // to the collator.
    int initialOrder = object1.getPyInitial().compareTo(object2.getPyInitial());
    if (initialOrder == 0) {
      return collator.compare(object1.getDisplayName(), object2.getDisplayName());
    }
    return initialOrder;
  }
}
