/*
 * Orders contacts by their phone name using a supplied comparator. ContactMatchCallback passes a
 * Collator for the default locale, so the order follows that locale's rules rather than raw
 * character codes.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.MobileContact;

import java.util.Comparator;

class PhoneNameComparator implements Comparator<MobileContact> {
    final Comparator collator;

    PhoneNameComparator(Comparator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(MobileContact c1, MobileContact c2) {
        return compareByPhoneName(c1, c2);
    }
    
    public int compareByPhoneName(MobileContact c1, MobileContact c2) {
        String name1 = c1.getPhoneName();
        String name2 = c2.getPhoneName();
        
        return collator.compare(name1, name2);
    }
}
