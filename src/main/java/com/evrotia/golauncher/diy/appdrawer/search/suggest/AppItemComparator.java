/*
 * Orders app search hits by where the match begins in the title, earliest first; equal starts
 * compare as zero, so a stable sort keeps their earlier order.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import java.util.Comparator;

class AppItemComparator implements Comparator<AppSearchItem> {
	final AppSearcher owner;

	AppItemComparator(final AppSearcher owner) {
		this.owner = owner;
	}

	@Override
	public int compare(AppSearchItem lhs, AppSearchItem rhs) {
		return compareByPosition(lhs, rhs);
	}

	public int compareByPosition(AppSearchItem lhs, AppSearchItem rhs) {
		if (lhs.matchStart < rhs.matchStart) {
			return -1;
		} else if (lhs.matchStart > rhs.matchStart) {
			return 1;
		}
		return 0;
	}
	
}
