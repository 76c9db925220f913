package com.evrotia.golauncher.diy.appdrawer.helper;

import android.util.Log;

import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.InstalledTimeComparator;
import com.evrotia.golauncher.sort.InvokeCountComparator;
import com.evrotia.golauncher.sort.OrderedComparator;
import com.evrotia.golauncher.sort.PriorityComparator;
import com.evrotia.golauncher.sort.PriorityItem;
import com.evrotia.golauncher.sort.TitleComparator;
import com.evrotia.golauncher.utils.PerfTimer;

import java.util.List;

public class AppSorter {

	/**
	 * Sorts the list in place. The priority comparator decides first, and the comparator picked
	 * from the app drawer sort setting is chained after it.
	 */
	public static void sortApps(List<? extends FunIconInfo> items) {
		OrderedComparator<PriorityItem> cmp = new PriorityComparator();
		OrderedComparator primary;
		int sortMode = SettingManager.getInstance().getAppDrawerSortMode();
		PerfTimer.start("Sort");
		// Secondary ordering chosen by the sort mode setting
		switch (sortMode) {
		// Mode 0 and any unknown value sort by title. Modes 1 and 2 use install time and mode 3
		// uses invoke count; modes 1 and 3 call setOrder(1).
		case 0:
			primary = new TitleComparator();
			break;
		case 1:
			primary = new InstalledTimeComparator();
			primary.setOrder(1);
			break;
		case 2:
			primary = new InstalledTimeComparator();
			break;
		case 3:
			primary = new InvokeCountComparator();
			primary.setOrder(1);
			break;
		default:
			primary = new TitleComparator();
			break;
		}
		cmp.setNext(primary);
		ComparatorSorter.sort(items, cmp);
		Log.i("jdoe", "Sort time:" + PerfTimer.elapsed("Sort"));
	}
}
