/*
 * Orders strings case-insensitively in descending order, since compare(lhs, rhs) returns
 * rhs.compareToIgnoreCase(lhs). Example: with "apple" and "Banana", "Banana" sorts first.
 * Non-String elements throw ClassCastException.
 */
package com.evrotia.heart.emmob.manager;

import java.util.Comparator;

class IgnoreCaseComparator implements Comparator {

    IgnoreCaseComparator(AccountManager owner) {
        super();
        this.owner = owner;
    }

    final AccountManager owner;

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStrings((String) lhs, (String) rhs);
    }

    public int compareStrings(String string, String prevString) {
        return prevString.compareToIgnoreCase(string);
    }
}
